/*
 * Subclasses implement getFunctions and getVersion and override onTimeOut or onCancel. They
 * schedule a timeout by sending a PluginHandler message with what 10 and the wait's id in arg1.
 */
package com.iflytek.cordova.plugin;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

/**
 * Base of the app's Cordova plugins: each names its actions and version, answers an action it
 * does not know with an error, and may time out a wait through {@link PluginHandler}.
 */
public abstract class BasePlugin extends CordovaPlugin implements DialogInterface.OnCancelListener {
	/** what of a {@link PluginHandler} message that times out the wait named by its arg1. */
	private static final int MSG_TIMEOUT = 10;

	protected void callBackError(CallbackContext callbackContext, String action) {
		callbackContext.error("unsupported action: " + action);
	}

	/** The actions of the plugin, comma separated. */
	public abstract String getFunctions();

	public abstract String getVersion();

	/** A wait timed out; msgType is the arg1 of the timeout message. */
	protected void onTimeOut(int msgType) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	public class PluginHandler extends Handler {
		public PluginHandler() {
			// The handler is bound to the main looper, so onTimeOut runs on the main thread
			// whichever thread created the handler.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			// As an inner class, the handler calls onTimeOut on the plugin that created it; any
			// other what is ignored.
			if (msg.what == MSG_TIMEOUT) {
				onTimeOut(msg.arg1);
			}
		}
	}
}
