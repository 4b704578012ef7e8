package org.apache.cordova;

/**
 * Replacement of Apache Cordova's CordovaPlugin (the framework is served as an AAR only).
 * A plugin is named in res/xml/config.xml and created by {@link CordovaWebViewImpl} at its
 * first call.
 */
public class CordovaPlugin {
    public CordovaInterface cordova;

    /**
     * Runs an action called from the page; rawArgs is the JSON array of its arguments.
     * Returns false when the action is not handled.
     */
    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) {
        // Returns false without parsing rawArgs, unlike Cordova, which first parses it as a JSON
        // array and throws JSONException when it is not one.
        return false;
    }

    /** The host page is being destroyed. */
    public void onDestroy() {
    }
}
