/*
 * Loads UI strings for notifications and dialogs from an XML asset chosen by the locale. The file
 * is parsed with an XmlPullParser into a key-to-text map, which is wrapped as a StringResource.
 * Failures are turned into a RuntimeException for the caller.
 */
package com.obtatec.cloud.gpe;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;

import com.obtatec.cloud.gpe.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StringResources {

    private static final String TAG = StringResources.class.getSimpleName();

    /**
     * Only an exact zh_CN locale selects the Chinese file; every other locale uses
     * push_strings.xml.
     */
    public static final StringResource loadStringResources(Context context) {
        final boolean isCNLocale = isChineseLocale(context);
        final String fileName = isCNLocale ? "push_zh_rCN_strings.xml" : "push_strings.xml";
        try {
            Map<String, String> contentKeyValueMap = loadXmlStrings(context, fileName);
            return new MapStringResource(contentKeyValueMap);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The stream is closed in finally even when parsing throws. A failure while closing is only
     * logged, so it does not hide the earlier result or exception.
     */
    private static final Map<String, String> loadXmlStrings(Context context, String fileName) throws IOException,
            XmlPullParserException {
        final AssetManager assets = context.getResources().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assets.open(fileName);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(inputStream, "utf-8");
            return parseStrings(xmlPullParser);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Walks every event until the end of the document. For each string element, the first
     * attribute becomes the key and the element's text the value, so <string name="ok">OK</string>
     * gives ok=OK. A repeated key keeps the last value read.
     */
    private static Map<String, String> parseStrings(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        Map<String, String> contentKeyValueMap = new HashMap<String, String>();
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.END_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if ("string".equals(xmlPullParser.getName())) {
                        // The key is taken by attribute index, not by name, so the name attribute
                        // must come first. nextText moves the parser to the element's end tag
                        // before next is called.
                        contentKeyValueMap.put(xmlPullParser.getAttributeValue(0), xmlPullParser.nextText());
                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }
        return contentKeyValueMap;
    }

    /**
     * Uses equals against Locale.CHINA, so zh_TW or a bare zh locale returns false.
     */
    public static final boolean isChineseLocale(Context context) {
        final Configuration config = context.getResources().getConfiguration();
        final Locale locale = config.locale;
        Logger.debug(TAG, "Locale: " + locale);
        return Locale.CHINA.equals(locale);
    }

}
