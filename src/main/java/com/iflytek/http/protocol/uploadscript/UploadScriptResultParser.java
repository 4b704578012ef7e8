/*
 * Parses the XML reply of a script upload into an UploadScriptResult. It copies the status fields,
 * the path and the three URLs from their tags, and stops at the closing result tag or the end of
 * the document.
 */
package com.iflytek.http.protocol.uploadscript;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UploadScriptResultParser extends XmlResultParser
{
	@Override
	protected BaseResult parseResult(XmlPullParser parser)
			throws IOException, XmlPullParserException
	{
		UploadScriptResult result=new UploadScriptResult();
		int eventType = parser.getEventType();
		String tag="";
		while(eventType!=XmlPullParser.END_DOCUMENT)
		{
			tag = parser.getName();
			if (eventType == XmlPullParser.START_TAG)
			{
				// status and returndesc match case-sensitively, while the other names ignore case.
				if("status".equals(tag))
					result.setStatus(XmlUtil.readTextAfterTag(parser, tag));
				else if("returndesc".equals(tag))
					result.setReturnDesc(XmlUtil.readTextAfterTag(parser, tag));
				else if("returncode".equalsIgnoreCase(tag))
					result.setReturnCode(XmlUtil.readTextAfterTag(parser, tag));
				else if("path".equalsIgnoreCase(tag))
					result.setPath(XmlUtil.readTextAfterTag(parser, tag));
				else if("audiourl".equalsIgnoreCase(tag))
					result.mAudioUrl=XmlUtil.readTextAfterTag(parser, tag);
				else if("oimgurl".equalsIgnoreCase(tag))
					result.mOriImgUrl=XmlUtil.readTextAfterTag(parser, tag);
				else if("simgurl".equalsIgnoreCase(tag))
					result.mThumbImgUrl=XmlUtil.readTextAfterTag(parser, tag);
			}
			// Stops at the closing result element. Without it, parsing would continue until the
			// end of the document.
			if(eventType == XmlPullParser.END_TAG && "result".equalsIgnoreCase(tag))
				break;
			eventType = parser.next();
		}
		return result;
	}
}
