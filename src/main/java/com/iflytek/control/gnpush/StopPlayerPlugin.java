/*
 * Lets the page stop the shared player through cdv_stopPlayer. Playback is stopped only while the
 * player is opening, preparing or playing; any other state, or no player service, leaves it alone.
 * Success is never reported back through the callback, and other actions go to callBackError.
 */
package com.iflytek.control.gnpush;

import com.iflytek.cordova.plugin.BasePlugin;
import com.iflytek.player.PlayState;
import com.iflytek.player.PlayerService;
import com.iflytek.ui.helper.PlayerHelper;

import org.apache.cordova.CallbackContext;

public class StopPlayerPlugin 
extends BasePlugin {

	@Override
	public boolean execute(String action, String rawArgs,
			CallbackContext callbackContext) {
		if ("cdv_stopPlayer".equals(action)) {
			stopPlayer();
			return true;
		} else {
			callBackError(callbackContext, action);
			return false;
		}
	}

	private void stopPlayer() {
		PlayerService ps = getPlayerService();
		if (ps != null) {
			PlayState playState = ps.getState();
			if (playState == PlayState.OPENING || playState == PlayState.PLAYING
					|| playState == PlayState.PREPARE)
				ps.stop();
		}
	}

	private final PlayerService getPlayerService() {
		return PlayerHelper.getPlayerService();
	}

	@Override
	public String getFunctions() {
		return "cdv_stopPlayer";
	}

	@Override
	public String getVersion() {
		return "1.0.1";
	}
}
