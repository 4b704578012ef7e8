package org.apache.cordova;

import android.annotation.SuppressLint;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * Replacement of Apache Cordova's CordovaWebViewImpl in the modified form this app calls
 * (setKeyBackFinish), on Android's WebView. It reports page start, finish, error and progress
 * to its {@link CordovaActivity}, and bridges plugin calls: the page calls
 * {@code _cordovaNative.exec(service, action, callbackId, argsJson)}; the plugin registered
 * for the service in res/xml/config.xml runs the action, and its answer comes back as
 * {@code cordova.callbackFromNative(callbackId, isSuccess, status, [message], false)}.
 */
public class CordovaWebViewImpl {
    private static final int STATUS_OK = 1;
    private static final int STATUS_ERROR = 9;

    private final CordovaActivity activity;
    final WebView webView;
    private final HashMap<String, String> pluginClasses = new HashMap<String, String>();
    private final HashMap<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();
    private boolean keyBackFinish = true;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    CordovaWebViewImpl(CordovaActivity activity, String appendUserAgent) {
        this.activity = activity;
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (appendUserAgent != null) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + appendUserAgent);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                CordovaWebViewImpl.this.activity.onMessage("onPageStarted", url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CordovaWebViewImpl.this.activity.onMessage("onPageFinished", url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                JSONObject data = new JSONObject();
                try {
                    data.put("errorCode", errorCode);
                    data.put("description", description);
                    data.put("url", failingUrl);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                CordovaWebViewImpl.this.activity.onMessage("onReceivedError", data);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                CordovaWebViewImpl.this.activity.onWebProgressChanged(newProgress);
            }
        });
        webView.addJavascriptInterface(new Bridge(), "_cordovaNative");
        readConfig();
    }

    /** Reads the plugins (feature name and android-package) from res/xml/config.xml. */
    private void readConfig() {
        int id = activity.getResources().getIdentifier("config", "xml", activity.getPackageName());
        if (id == 0) {
            return;
        }
        XmlResourceParser xml = activity.getResources().getXml(id);
        try {
            String feature = null;
            for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("feature".equals(xml.getName())) {
                    feature = xml.getAttributeValue(null, "name");
                } else if ("param".equals(xml.getName()) && feature != null
                        && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                    pluginClasses.put(feature, xml.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("res/xml/config.xml", e);
        } finally {
            xml.close();
        }
    }

    public View getView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** true: the back key closes the page; false: it goes to {@link CordovaActivity#goWebBack()}. */
    public void setKeyBackFinish(boolean keyBackFinish) {
        this.keyBackFinish = keyBackFinish;
    }

    boolean isKeyBackFinish() {
        return keyBackFinish;
    }

    private CordovaPlugin getPlugin(String service) throws ReflectiveOperationException {
        CordovaPlugin plugin = plugins.get(service);
        String className = pluginClasses.get(service);
        if (plugin == null && className != null) {
            plugin = (CordovaPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
            plugin.cordova = activity;
            plugins.put(service, plugin);
        }
        return plugin;
    }

    void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, this);
        CordovaPlugin plugin;
        try {
            plugin = getPlugin(service);
        } catch (ReflectiveOperationException e) {
            plugin = null;
        }
        if (plugin == null) {
            // An unknown service gets an ERROR result carrying this message, unlike Cordova, which
            // answers with its CLASS_NOT_FOUND_EXCEPTION status.
            callbackContext.error("Class not found: " + service);
            return;
        }
        try {
            // The boolean execute returns is ignored, so an unhandled action gets no callback at
            // all, unlike Cordova, which then sends an INVALID_ACTION result.
            plugin.execute(action, rawArgs, callbackContext);
        } catch (RuntimeException e) {
            // as Cordova: a plugin's failure is the call's error, e.g. args that are not JSON
            callbackContext.error(String.valueOf(e.getMessage()));
        }
    }

    void sendPluginResult(String callbackId, boolean success, String message) {
        // keepCallback is always false here, unlike Cordova, which takes it from the plugin
        // result, so a callback can never stay open for further results.
        final String js = "cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + ","
                + (success ? STATUS_OK : STATUS_ERROR) + ",[" + JSONObject.quote(message) + "],false);";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }

    void handleDestroy() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
        plugins.clear();
        webView.destroy();
    }

    /** The page's side of the bridge; calls arrive off the main thread and run on it. */
    private class Bridge {
        /**
         * Takes no bridge secret, returns nothing, and runs the plugin on the main thread, unlike
         * Cordova, whose exec checks a bridge secret and runs the plugin on the bridge's own
         * thread.
         */
        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId, final String argsJson) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CordovaWebViewImpl.this.exec(service, action, callbackId, argsJson);
                }
            });
        }
    }
}
