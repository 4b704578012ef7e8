/*
 * Checks TokenStore against the user logged in through AppSession. A saved token is returned only
 * when it has an expire time in the future and belongs to the current user. login is shared with
 * LoginTokenPluginTest, which sets up a session with it through a ConfigInfo holding only an
 * account id.
 */
package com.iflytek.control.gnpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.ui.AppSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenStoreTest {

	static AccountInfo login(String userId) {
		// Returns the account, so callers can set more fields on it.
		AccountInfo account = new AccountInfo();
		account.mId = userId;
		ConfigInfo config = new ConfigInfo();
		config.setAccountInfo(account);
		AppSession.getInstance().setConfigInfo(config);
		return account;
	}

	@After
	public void logout() {
		AppSession.getInstance().setConfigInfo(null);
	}

	@Test
	public void tokenIsTheLoggedInUsersUntilItExpires() {
		Context context = RuntimeEnvironment.getApplication();
		login("u1");
		TokenStore.saveToken(context, "t1");
		// A token saved without an expire time reads as null.
		assertNull(TokenStore.getCachedToken(context));
		TokenStore.saveTokenExpireTime(context, System.currentTimeMillis() + 60000);
		assertEquals("t1", TokenStore.getCachedToken(context));
		login("u2");
		// Another user sees no token, although u1's token is still kept.
		assertNull(TokenStore.getCachedToken(context));
		login("u1");
		// An expire time 1 ms in the past already makes the token unreadable.
		TokenStore.saveTokenExpireTime(context, System.currentTimeMillis() - 1);
		assertNull(TokenStore.getCachedToken(context));
	}
}
