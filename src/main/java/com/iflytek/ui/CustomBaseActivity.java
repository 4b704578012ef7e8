/*
 * Every screen shows the custom_base layout. Its header slot holds a TitleHeaderFragment, which
 * setHeaderTitle and setRightButtonType talk to, and its content slot takes subclass views. A
 * subclass stores its running request in request, so that cancelling the wait dialog cancels that
 * request as well. The page start and end methods send the same page name to the collector and to
 * ThirdPartyBridge, and the end method unregisters the version callback that the start method
 * registered.
 */
package com.iflytek.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import com.iflytek.colltolistenring.R;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.slidingmenu.TitleHeaderFragment;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.utility.ThirdPartyBridge;

/**
 * Base of the app's screens: a title header (back, title, right button) above the content, a wait
 * dialog whose cancelling cancels the running {@link #request}, and page start/end reports.
 */
public class CustomBaseActivity extends Activity implements DialogInterface.OnCancelListener {

    /**
     * Set by subclasses to the running request; onCancel cancels and clears it, and nothing else
     * here clears it.
     */
    protected BaseRequest request;

    private TitleHeaderFragment mHeaderFragment;

    private ProgressDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_base);
        // Made after setContentView, so the header slot already exists when setHeaderFragment
        // looks it up.
        setHeaderFragment(new TitleHeaderFragment(this, -1));
    }

    /** Puts the header in the header slot, in place of the one there. */
    protected void setHeaderFragment(TitleHeaderFragment header) {
        mHeaderFragment = header;
        ViewGroup slot = (ViewGroup) findViewById(R.id.base_header);
        // Without a header slot the header is still stored, so title calls still reach it.
        if (slot != null) {
            slot.removeAllViews();
            slot.addView(header.getView());
        }
    }

    protected TitleHeaderFragment getHeaderFragment() {
        return mHeaderFragment;
    }

    public void setContentLayout(int layoutId) {
        getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(R.id.base_content));
    }

    public void setHeaderTitle(String title) {
        mHeaderFragment.setTitleText(title);
    }

    public void setRightButtonType(int type) {
        mHeaderFragment.setRightButtonType(type);
    }

    public void onRightButtonClick() {
    }

    /** Shows the wait dialog with the message {@code messageId} (0: the default one). */
    public void showWaitDialog(int messageId, boolean cancelable) {
        // Dismisses any earlier dialog first, so only one wait dialog is ever referenced.
        dismissWaitDialog();
        mWaitDialog = new ProgressDialog(this);
        mWaitDialog.setMessage(getString(messageId == 0 ? R.string.base_wait_message : messageId));
        mWaitDialog.setCancelable(cancelable);
        mWaitDialog.setOnCancelListener(this);
        mWaitDialog.show();
    }

    public void dismissWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The dialog is already closing itself, so only the reference is dropped.
        mWaitDialog = null;
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    public void flowerCollectorPageStart() {
        FlowerCollector.onResume(this);
        FlowerCollector.onPageStart(getClass().getName());
        ThirdPartyBridge.sendResume(this);
        ThirdPartyBridge.sendPageStart(this, getClass().getName());
        ThirdPartyBridge.registerVersionCallback(this);
    }

    public void flowerCollectorPageEnd() {
        FlowerCollector.onPageEnd(getClass().getName());
        // Page end comes before pause, mirroring the start method, which resumes before page
        // start.
        FlowerCollector.onPause(this);
        ThirdPartyBridge.sendPageEnd(this, getClass().getName());
        ThirdPartyBridge.sendPause(this);
        ThirdPartyBridge.unregisterVersionCallback(this);
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here keeps its window from outliving the activity.
        dismissWaitDialog();
        super.onDestroy();
    }
}
