/*
 * Holds an old and a new host string read from one XML element; parse fills them from oldhost and
 * newhost child tags, matched ignoring case, and returns at the closing tag named elementName.
 */
package com.iflytek.http.protocol.loadconfig;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FreeFlowHost implements Serializable
{
		private static final long serialVersionUID = -6865349696302989544L;
	public String mNewHost;
	public String mOldHost;
	
	public static final FreeFlowHost parse(XmlPullParser parser, String elementName) throws IOException, XmlPullParserException
	{
		
        int eventType;
        String name;
        FreeFlowHost host = new FreeFlowHost();
        eventType =  parser.getEventType();  
        while (eventType !=  XmlPullParser.END_DOCUMENT) 
        {
            name = parser.getName();
            if(name != null)
            {
	            switch (eventType) 
	            {
	            	case XmlPullParser.START_TAG:                   	
	                	if ("oldhost".equalsIgnoreCase(name))          		
	                		host.mOldHost = XmlUtil.readTextAfterTag(parser, name);
	                	else if ("newhost".equalsIgnoreCase(name))
	                		host.mNewHost = XmlUtil.readTextAfterTag(parser, name);	                	
	                	break;	
	            	case XmlPullParser.END_TAG:
	                	// elementName must be non-null, because it is dereferenced at every named
	                	// closing tag and compared ignoring case.
	                	if(elementName.equalsIgnoreCase(name))
	                		return host;
	                	break;
	            }
            }
            eventType = parser.next();  
        }
		// Reached only if the document ends before the closing tag.
		return host;  
	}

    
}
