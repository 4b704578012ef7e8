/*
 * Runs a two-step login for an Activity: LoginProtocol first, then LoginPlatformProtocol for the
 * token. Both replies come back through this object's HttpRequestListener callbacks, which move to
 * the UI thread and tell the step apart by result type. mRequest holds the latest request started,
 * so cancel() stops either step, and mLogin carries the first step's result into the second. Each
 * login call overwrites the fields, so one instance serves one login at a time.
 */
package com.iflytek.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.iflytek.colltolistenring.R;
import com.iflytek.control.gnpush.KuRingCordovaActivity;
import com.iflytek.control.gnpush.TokenStore;
import com.iflytek.http.loginplatform.LoginPlatformProtocol;
import com.iflytek.http.loginplatform.LoginPlatformResult;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.login.LoginProtocol;
import com.iflytek.http.protocol.login.LoginResult;
import com.iflytek.ui.AppSession;

/**
 * Logs an account in with the server's login request, optionally behind a wait dialog. On success
 * the session holds the returned account; a failed login leaves the session as it was. Then the
 * account's number asks for the login token (l_ring), kept with its expiry in TokenStore; the listener
 * gets it and the H5 page the login broadcast. A failed token request ends as a failed login.
 */
public class LoginDialog implements HttpRequestListener, DialogInterface.OnCancelListener {

    public interface Listener {
        /** The request is out; the caller may start its own timeout. */
        void startTimeout();

        void onLoginFailed(LoginResult result);

        void onLoginSuccess(LoginResult result, String token);

        void onLoginCancel();
    }

    private boolean mShowWaitDialog;
    private Activity mActivity;
    private LoginResult mLogin;
    private Listener mListener;
    private BaseRequest mRequest;
    private ProgressDialog mWaitDialog;

    public void setShowWaitDialog(boolean show) {
        mShowWaitDialog = show;
    }

    public void login(Activity activity, String accType, String account, String nickName, String headPicUrl,
            String token, Listener listener) {
        mActivity = activity;
        mListener = listener;
        LoginProtocol protocol = new LoginProtocol();
        protocol.setAcctype(accType);
        protocol.setAccount(account);
        protocol.setNickname(nickName);
        protocol.setPicUrl(headPicUrl);
        protocol.setToken(token);
        if (mShowWaitDialog) {
            // The dialog is cancelable and uses this as its cancel listener, so backing out runs
            // onCancel, which stops the request and reports onLoginCancel.
            mWaitDialog = ProgressDialog.show(activity, null, activity.getString(R.string.login_waiting), true, true, this);
        }
        // The request is kept so cancel() can abort it; the listener's timeout starts only after
        // the request is sent.
        mRequest = RequestExecutor.execute(protocol, this, protocol.buildPayload(), activity);
        listener.startTimeout();
    }

    /** Stops the login without telling the listener. */
    public void cancel() {
        // Both fields are nulled after use, so repeated calls do nothing more.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancel();
        mListener.onLoginCancel();
    }

    @Override
    public void onHttpRequestCompleted(final BaseResult result, int type) {
        // The result is handled on the activity's UI thread, where the listener and the dialog are
        // used.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The token step's result arrives through this same callback, so it is recognised
                // by its type before the login checks.
                if (result instanceof LoginPlatformResult) {
                    onTokenResult((LoginPlatformResult) result);
                    return;
                }
                LoginResult login = result instanceof LoginResult ? (LoginResult) result : null;
                // A non-login result, a failed request or a missing account all end here; login
                // may be null and is passed to the listener as it is.
                if (login == null || !login.requestSuccess() || login.getAccountInfo() == null) {
                    cancel();
                    mListener.onLoginFailed(login);
                    return;
                }
                ConfigInfo config = AppSession.getInstance().getConfigInfo();
                // A session without a config gets a new one so the account can be stored. In an
                // existing config the other fields are kept, and business info is overwritten only
                // when the reply carries it.
                if (config == null) {
                    config = new ConfigInfo();
                    AppSession.getInstance().setConfigInfo(config);
                }
                config.setAccountInfo(login.getAccountInfo());
                if (login.getUserBussnessInfo() != null) {
                    config.setUserBussnessInfo(login.getUserBussnessInfo());
                }
                mActivity.sendBroadcast(new Intent("update_baidu_push_account"));
                mLogin = login;
                // The account's caller number and account type select the token; the wait dialog
                // stays open through this second request.
                LoginPlatformProtocol protocol = new LoginPlatformProtocol(login.getAccountInfo().getCaller(),
                        login.getAccountInfo().mAccType);
                mRequest = RequestExecutor.execute(protocol, LoginDialog.this, protocol.buildPayload(), mActivity);
            }
        });
    }

    private void onTokenResult(LoginPlatformResult result) {
        // The wait dialog is dismissed and mRequest cleared whether or not the token came back.
        cancel();
        if (!result.requestSuccess()) {
            mListener.onLoginFailed(null);
            return;
        }
        // Token and expiry are saved before the listener runs, so the listener can read them from
        // TokenStore.
        TokenStore.saveToken(mActivity, result.mPlatformToken);
        TokenStore.saveTokenExpireTime(mActivity, result.mExpireTime);
        mListener.onLoginSuccess(mLogin, result.mPlatformToken);
        mActivity.sendBroadcast(new Intent(KuRingCordovaActivity.LOGIN_BROADCAST_ACTION));
    }

    @Override
    public void onHttpRequestError(int errorCode, int type, String url) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An error in either step ends the same way, with no result passed.
                cancel();
                mListener.onLoginFailed(null);
            }
        });
    }
}
