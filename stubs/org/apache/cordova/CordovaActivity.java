package org.apache.cordova;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Replacement of Apache Cordova's CordovaActivity in the modified form this app calls
 * (goWebBack, onWebProgressChanged), on Android's WebView. {@link #init()} creates
 * {@link #appView}; the subclass places its view in its own layout.
 */
public class CordovaActivity extends Activity implements CordovaInterface {
    protected CordovaWebViewImpl appView;
    protected CordovaPreferences preferences = new CordovaPreferences();

    /**
     * Only creates appView, unlike Cordova's init, which also makes it the content view.
     */
    protected void init() {
        appView = new CordovaWebViewImpl(this, preferences.getString("AppendUserAgent", null));
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrl(url);
    }

    /** Page events: "onPageStarted"/"onPageFinished" (url), "onReceivedError" (JSONObject). */
    public Object onMessage(String id, Object data) {
        // Always null, unlike Cordova, which handles "onReceivedError" and "exit" here.
        return null;
    }

    /** Load progress of the page, 0 to 100. */
    protected void onWebProgressChanged(int progress) {
    }

    /** The back key while the page keeps it: back in the page's history, else close. */
    protected void goWebBack() {
        WebView webView = appView.webView;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (appView == null || appView.isKeyBackFinish()) {
            super.onBackPressed();
        } else {
            goWebBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appView != null) {
            appView.handleDestroy();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
