/*
 * Describes one free-flow entry: a flow type, host URLs and a list of file hosts. parse reads
 * child tags, matched ignoring case, until the closing elementName tag and hands each filehost
 * child to FreeFlowHost.parse, so repeated filehost elements build a list of host pairs.
 */
package com.iflytek.http.protocol.loadconfig;

import activity.iflytek.com.commonlib.util.XmlUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FreeFlowItem implements Serializable
{
	private static final long serialVersionUID = 3753921378826653213L;
	public static String FLOW_TYPE_MOBILE = "mobile";
	public static String FLOW_TYPE_MOBILE_WAP = "mobilewap";
	public static String FLOW_TYPE_UNICOM = "unicom";
	public static String FLOW_TYPE_UNICOM_WAP = "unicomwap";
	public static String FLOW_TYPE_TELCOM = "telcom";
	public static String FLOW_TYPE_TELCOM_WAP = "telcomwap";
	public String mFlowType;
	public String mHostUrl;
	public String mNewHostUrl;
	public String mOldHostUrl;
	/**
	 * Starts empty and stays empty when no filehost child appears.
	 */
	public ArrayList<FreeFlowHost> mHostsList = new ArrayList<FreeFlowHost>();
	
	public static final FreeFlowItem parse(XmlPullParser parser, String elementName) throws IOException, XmlPullParserException
	{
		
        int eventType;
        String name;
        FreeFlowItem item = new FreeFlowItem();
        eventType =  parser.getEventType();  
        while (eventType !=  XmlPullParser.END_DOCUMENT) 
        {
            name = parser.getName();
            if(name != null)
            {
	            switch (eventType) 
	            {
	            	case XmlPullParser.START_TAG:                   	
	                	if ("flowtype".equalsIgnoreCase(name))          		
	                		item.mFlowType = XmlUtil.readTextAfterTag(parser, name);
	                	else if ("hosturl".equalsIgnoreCase(name))
	                		item.mHostUrl = XmlUtil.readTextAfterTag(parser, name);
	                	else if ("oldhost".equalsIgnoreCase(name))
	                		item.mOldHostUrl = XmlUtil.readTextAfterTag(parser, name);
	                	else if ("newhost".equalsIgnoreCase(name))
	                		item.mNewHostUrl = XmlUtil.readTextAfterTag(parser, name);
	                	else if ("filehost".equalsIgnoreCase(name))
	                	{
	                		// The nested parse consumes everything up to the closing filehost tag,
	                		// so oldhost and newhost inside it land in the host rather than in
	                		// mOldHostUrl or mNewHostUrl; only tags directly under this item set
	                		// the item fields.
	                		FreeFlowHost host = FreeFlowHost.parse(parser, name); 
	                		item.mHostsList.add(host);
	                	}
	                	break;	
	            	case XmlPullParser.END_TAG:
	                	// elementName must be non-null, because it is dereferenced at each named
	                	// closing tag.
	                	if(elementName.equalsIgnoreCase(name))
	                		return item;
	                	break;
	            }
            }
            eventType = parser.next();  
        }
		return item;  
	}

    
}
