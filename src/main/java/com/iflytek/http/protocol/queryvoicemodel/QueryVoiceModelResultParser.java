/*
 * Reads the voice model reply. parse stores the raw response text and then calls the inherited
 * parse, and parseResult copies that stored text into the result. parseResult picks out status,
 * return code, description and each voicerole, then stops at the result end tag.
 */
package com.iflytek.http.protocol.queryvoicemodel;

import activity.iflytek.com.commonlib.util.XmlUtil;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.XmlResultParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryVoiceModelResultParser extends XmlResultParser
{	
	private String xml = null;
	
	@Override
	public BaseResult parse(ByteArrayOutputStream data) throws IOException,
			XmlPullParserException
	{
		// ByteArrayOutputStream.toString() decodes using the platform default charset.
		xml = data.toString();
		return super.parse(data);
	}

	@Override
	public BaseResult parseResult(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		QueryVoiceModelResult result = new QueryVoiceModelResult();
		// The text was stored by the most recent parse call on this instance. If parseResult runs
		// without that call, the text stays null.
		result.setXML(xml);
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT)
		{
			String tag = parser.getName();
			if(eventType == XmlPullParser.START_TAG)
			{
				if("status".equalsIgnoreCase(tag))
				{
					result.setStatus(XmlUtil.readTextAfterTag(parser, tag));
				}
				else if("returncode".equalsIgnoreCase(tag))
				{
					result.setReturnCode(XmlUtil.readTextAfterTag(parser, tag));
				}
				else if("returndesc".equalsIgnoreCase(tag))
				{
					result.setReturnDesc(XmlUtil.readTextAfterTag(parser, tag));
				}
				else if("voicerole".equalsIgnoreCase(tag))
				{
					result.addRole(QueryVoiceModelResult.VoiceModelRole.parse(parser, tag));
				}
			}
			// The loop ends at the result end tag or at the end of the document. voicerole end
			// tags are handled inside VoiceModelRole.parse and do not stop it.
			if(eventType == XmlPullParser.END_TAG && "result".equalsIgnoreCase(tag))
			{
				break;
			}
			eventType = parser.next();
		}
		return result;
	}

}
