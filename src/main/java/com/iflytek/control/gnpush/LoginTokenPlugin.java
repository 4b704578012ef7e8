/*
 * A Cordova plugin that answers two actions: whether the app is logged in, and a login token for
 * the web layer. getToken replies at once from the cached token. Otherwise it parks the callback
 * in pendingCallback and starts a login dialog. The reply then comes from LoginCallback, from
 * onTimeOut when the 15-second message fires, or from onCancel when the dialog is dismissed. The
 * listener callbacks and onCancel clear pending timeout messages before replying. onDestroy
 * cancels the dialog.
 */
package com.iflytek.control.gnpush;

import android.content.DialogInterface;

import com.iflytek.control.DialogTag;
import com.iflytek.cordova.plugin.BasePlugin;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.login.LoginResult;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.ui.AppSession;
import com.iflytek.ui.login.LoginDialog;
import com.iflytek.utility.TextUtils2;

import org.apache.cordova.CallbackContext;

public class LoginTokenPlugin extends BasePlugin {
	/**
	 * Dialog of the latest login attempt; cancelled on timeout, on dialog cancel and in onDestroy.
	 */
	private LoginDialog loginDialog;

	/**
	 * Created lazily in startTimeout and reused by later attempts, so
	 * removeCallbacksAndMessages(null) clears whatever delay is still pending.
	 */
	private PluginHandler timeoutHandler;

	/**
	 * Callback of the getToken call still waiting for a token. It is only ever overwritten, never
	 * reset to null.
	 */
	private CallbackContext pendingCallback;

	/**
	 * Returns false only after replying "not login". With a cached token it replies at once.
	 * Otherwise the callback waits in pendingCallback for LoginCallback, cancel or the timeout,
	 * unless there is no account info to log in with.
	 */
	private boolean getToken(CallbackContext context) {
		boolean isLogin = false;
		ConfigInfo cfg = AppSession.getInstance().getConfigInfo();
		if (cfg != null && cfg.isLogin()) {
			isLogin = true;
			String value = TokenStore.getCachedToken(cordova.getActivity());
			if (TextUtils2.isNotEmpty(value)) {
				context.success(value);
			} else {
				// Must be stored before showLoginDialog, which replies to it at once when there is
				// no account info.
				pendingCallback = context;
				showLoginDialog();
			}
		} else {
			context.error("not login");
			isLogin = false;
		}
		return isLogin;
	}

	private void showLoginDialog() {
		// getToken has just checked that the config is non-null. With no account info no dialog is
		// shown, and pendingCallback gets its error at once.
		AccountInfo info = AppSession.getInstance().getConfigInfo().getAccountInfo();
		if (info != null) {
			loginDialog = new LoginDialog();
			loginDialog.setShowWaitDialog(true);
			// The LoginCallback passed last receives the dialog's outcome and arms the timeout.
			loginDialog.login(cordova.getActivity(), info.mAccType, info.mAccount,
					info.mNickName, info.mHeadPicUrl, null, new LoginCallback());
		} else {
			pendingCallback.error("");
		}
	}

	/**
	 * Routes the login dialog's outcome to pendingCallback and arms or clears the 15-second
	 * timeout.
	 */
	private class LoginCallback implements LoginDialog.Listener {

		@Override
		public void startTimeout() {
			if (timeoutHandler == null) {
				timeoutHandler = new PluginHandler();
			}
			// what 10 = timeout, arg1 1 = login dialog
			timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(
					10, 1, 0),
					15 * 1000l);
		}

		@Override
		public void onLoginFailed(LoginResult result) {
			if (timeoutHandler != null) {
				timeoutHandler.removeCallbacksAndMessages(null);
			}
			if (pendingCallback != null) {
				pendingCallback.error("");
			}
		}

		@Override
		public void onLoginSuccess(LoginResult result, String token) {
			// Cleared first, so a late timeout cannot send a second error after this reply.
			if (timeoutHandler != null) {
				timeoutHandler.removeCallbacksAndMessages(null);
			}
			// No reply is sent when the plugin's activity is gone or finishing.
			if (cordova == null || cordova.getActivity() == null) {
				return;
			}
			if (cordova.getActivity().isFinishing()) {
				return;
			}
			// Re-reads the token from TokenStore rather than using the token argument; an empty
			// cached value gives an error.
			String value = TokenStore
					.getCachedToken(cordova.getActivity());
			if (TextUtils2.isNotEmpty(value) && pendingCallback != null) {
				pendingCallback.success(value);
			} else {
				pendingCallback.error("");
			}

		}

		@Override
		public void onLoginCancel() {
			if (timeoutHandler != null) {
				timeoutHandler.removeCallbacksAndMessages(null);
			}
			if (pendingCallback != null) {
				pendingCallback.error("");
			}
		}

	}

	public String getLoginState() {
		// "1" only when config info exists and reports logged in; "0" in every other case.
		if (AppSession.getInstance().getConfigInfo() != null && AppSession.getInstance().getConfigInfo().isLogin()) {
			return "1";
		}

		return "0";
	}

	@Override
	public boolean execute(String action, String rawArgs,
			CallbackContext callbackContext) {
		// Dispatches on the names listed by getFunctions. cdv_isLogin always returns true,
		// cdv_getToken returns getToken's result, and unknown actions get callBackError and false.
		if ("cdv_getToken".equals(action)) {
			return getToken(callbackContext);
		} else if ("cdv_isLogin".equals(action)) {
			callbackContext.success(getLoginState());
			return true;
		} else {
			callBackError(callbackContext, action);
			return false;
		}
	}

	@Override
	protected void onTimeOut(int msgType) {

		switch (msgType) {
		// login dialog
		case 1:
			if (loginDialog != null) {
				loginDialog.cancel();
			}
			if (pendingCallback != null) {
				pendingCallback.error("");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public String getFunctions() {
		return "cdv_getToken,cdv_isLogin";
	}

	@Override
	public String getVersion() {
		return "1.0.1";
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Cleared before replying so the timeout cannot fire after this cancel.
		if (timeoutHandler != null) {
			timeoutHandler.removeCallbacksAndMessages(null);
		}
		// The cast requires every dialog cancelled through this plugin to implement DialogTag; tag
		// 1 is the login dialog.
		DialogTag tag = (DialogTag) dialog;
		switch (tag.getTag()) {
		// login dialog
		case 1:
			if (loginDialog != null) {
				loginDialog.cancel();
			}
			if (pendingCallback != null) {
				pendingCallback.error("");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only dismisses the dialog; pendingCallback gets no reply here.
		if (loginDialog != null) {
			loginDialog.cancel();
			loginDialog = null;
		}
	}

}
