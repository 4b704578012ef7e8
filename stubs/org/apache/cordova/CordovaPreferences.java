package org.apache.cordova;

import java.util.HashMap;
import java.util.Locale;

/**
 * Replacement of Apache Cordova's CordovaPreferences (the framework is served as an AAR only):
 * named settings of the web view, e.g. "AppendUserAgent".
 */
public class CordovaPreferences {
    private final HashMap<String, String> prefs = new HashMap<String, String>();

    public void set(String name, String value) {
        prefs.put(name.toLowerCase(Locale.ENGLISH), value);
    }

    public String getString(String name, String defaultValue) {
        String value = prefs.get(name.toLowerCase(Locale.ENGLISH));
        return value != null ? value : defaultValue;
    }
}
