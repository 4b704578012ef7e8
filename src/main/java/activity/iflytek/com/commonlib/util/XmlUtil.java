package activity.iflytek.com.commonlib.util;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtil {

	// Advances until a text event or the end tag with the given name; returns the text or null
	public static String readTextAfterTag(XmlPullParser pullParser, String Tag) 
    throws IOException, XmlPullParserException {
		String result = null;
        // Checks the current event first, so a parser already on text returns it; any text, even
        // whitespace, stops the loop, and so does the end of the document.
        while (pullParser.getEventType() != XmlPullParser.TEXT 
            && pullParser.getEventType() != XmlPullParser.END_DOCUMENT
            && !(pullParser.getName() != null 
                && pullParser.getName().equals(Tag) 
                && pullParser.getEventType() == XmlPullParser.END_TAG))
            pullParser.next();

        if (pullParser.getEventType() == XmlPullParser.TEXT) {
            result = pullParser.getText();
        }
        return result;
	}
}
