package org.apache.cordova;

/**
 * Replacement of Apache Cordova's CallbackContext (the framework is served as an AAR only):
 * carries a plugin's answer back to the page's callback.
 */
public class CallbackContext {
    private final String callbackId;
    private final CordovaWebViewImpl webView;

    public CallbackContext(String callbackId, CordovaWebViewImpl webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    /**
     * Forwards every call, unlike Cordova, which drops results once finished.
     */
    public void success(String message) {
        webView.sendPluginResult(callbackId, true, message);
    }

    public void error(String message) {
        webView.sendPluginResult(callbackId, false, message);
    }
}
