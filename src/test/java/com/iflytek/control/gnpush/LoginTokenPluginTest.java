/*
 * Drives the LoginToken plugin through the page's bridge. cdv_isLogin reports the login state, and
 * cdv_getToken answers with a cached token. With no token, it waits on a dialog or on a fresh
 * login and token request. Session state lives in the AppSession singleton and in TokenStore, so
 * logout clears the config and HttpClient.syncMode before and after every test. Answers are
 * compared as the exact callback script the page receives.
 */
package com.iflytek.control.gnpush;

import static com.iflytek.control.gnpush.PageNavigationPluginTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.iflytek.http.HttpClient;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.ui.AppSession;
import com.iflytek.ui.ScreensTest;

import java.util.ArrayList;
import java.util.Objects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginTokenPluginTest {

	static String answer(boolean success, String message) {
		// Builds the expected callback, with status 1 for success, 9 for failure and the message
		// as its single argument. For example, answer(false, "not login") ends in false,9,["not
		// login"],false);.
		return "cordova.callbackFromNative(\"cb\"," + success + "," + (success ? 1 : 9) + ",[\"" + message + "\"],false);";
	}

	@Before
	@After
	public void logout() {
		// PushMessageTransitReceiverTest sets syncMode to true, so it is cleared here.
		HttpClient.syncMode = false;
		AppSession.getInstance().setConfigInfo(null);
	}

	@Test
	public void loginStateAndCachedTokenAnswerThePage() throws Exception {
		KuRingCordovaActivity page = PageNavigationPluginTest.page();
		WebView webView = KuRingCordovaActivityTest.webView(page);
		assertEquals(answer(true, "0"), call(webView, "LoginToken", "cdv_isLogin", "[]"));
		assertEquals(answer(false, "not login"), call(webView, "LoginToken", "cdv_getToken", "[]"));

		TokenStoreTest.login("u1");
		// The token is only read back once an expire time in the future is saved next to it.
		TokenStore.saveToken(page, "t1");
		TokenStore.saveTokenExpireTime(page, System.currentTimeMillis() + 60000);
		assertEquals(answer(true, "1"), call(webView, "LoginToken", "cdv_isLogin", "[]"));
		assertEquals(answer(true, "t1"), call(webView, "LoginToken", "cdv_getToken", "[]"));
		// An unknown action fails with its own name in the message.
		assertEquals(answer(false, "unsupported action: cdv_logout"), call(webView, "LoginToken", "cdv_logout", "[]"));
	}

	@Test
	public void withoutTokenTheAnswerWaitsForTheLoginDialog() throws Exception {
		KuRingCordovaActivity page = PageNavigationPluginTest.page();
		WebView webView = KuRingCordovaActivityTest.webView(page);
		TokenStoreTest.login("u2");
		// Keeps the last script, so the assertion below proves no answer was sent while the dialog
		// shows.
		String before = shadowOf(webView).getLastEvaluatedJavascript();
		PageNavigationPluginTest.exec(webView, "LoginToken", "cdv_getToken", "[]");
		assertEquals(before, shadowOf(webView).getLastEvaluatedJavascript());
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		// Cancelling the dialog makes the plugin answer with failure and an empty message once the
		// main looper runs.
		wait.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(answer(false, ""), shadowOf(webView).getLastEvaluatedJavascript());
	}

	/** The page asks for the token of an account with none kept, which logs in again; returns the answer. */
	private static String getTokenByLogin(WebView webView, String account, String accType) throws Exception {
		AccountInfo info = TokenStoreTest.login("u3");
		// Account and type are set on the logged-in account, which has no token kept, so
		// cdv_getToken has to log in again.
		info.mAccount = account;
		info.mAccType = accType;
		String before = shadowOf(webView).getLastEvaluatedJavascript();
		PageNavigationPluginTest.exec(webView, "LoginToken", "cdv_getToken", "[]");
		// The answer arrives asynchronously, so this polls until a new script has been evaluated,
		// then flushes the main looper.
		ScreensTest.waitFor(() -> !Objects.equals(before, shadowOf(webView).getLastEvaluatedJavascript()));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(webView).getLastEvaluatedJavascript();
	}

	@Test
	public void loginKeepsTheUsersTokenWhichAnswersThePageAndItsOnLogin() throws Exception {
		KuRingCordovaActivity page = PageNavigationPluginTest.page();
		WebView webView = KuRingCordovaActivityTest.webView(page);
		// The page is marked finished first, so the login can also be passed to the page's
		// onLogin.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/act.html");
		String answer = getTokenByLogin(webView, "13800000001", "1");
		// After the login, the session holds the user id from the server's reply, 10001, not the
		// u3 set above.
		assertEquals("10001", AppSession.getInstance().getConfigInfo().getUserId());
		String token = TokenStore.getCachedToken(page);
		assertEquals(answer(true, token), answer);
		// The same token is handed to KuYin.ine.onLogin.
		assertEquals("javascript:KuYin.ine.onLogin('" + token + "')", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void refusedTokenRequestAnswersThePagesError() throws Exception {
		WebView webView = KuRingCordovaActivityTest.webView(PageNavigationPluginTest.page());
		assertEquals(answer(false, ""), getTokenByLogin(webView, "qq20001", "2"));
		// A login request with type 2, the account type set above, was recorded. The list is
		// copied before it is streamed.
		assertTrue(new ArrayList<>(AppServerStandIn.RECEIVED).stream().anyMatch(r -> "core/l_ring".equals(r.get("request")) && "2".equals(r.get("type"))));
	}
}
