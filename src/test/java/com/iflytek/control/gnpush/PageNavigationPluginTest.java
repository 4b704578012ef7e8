/*
 * Holds the shared helpers that open the H5 page and call its plugins the way page script does,
 * and tests PageNavigation with them. exec finds the bridge registered under _cordovaNative and
 * invokes its exec method reflectively, with callback id cb. call also idles the main looper, so
 * posted answers are evaluated, then returns the last script. Answers carry status 1 on success
 * and 9 on failure.
 */
package com.iflytek.control.gnpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageNavigationPluginTest {
	/** The H5 page, opened from a link. */
	static KuRingCordovaActivity page() {
		return KuRingCordovaActivityTest.open(new Intent(RuntimeEnvironment.getApplication(), KuRingCordovaActivity.class)
				.putExtra("link_url", "http://127.0.0.1/act.html"));
	}

	/** The page calls a plugin through the web view's bridge, as the WebView does (reflectively). */
	static void exec(WebView webView, String service, String action, String args) throws Exception {
		Object bridge = shadowOf(webView).getJavascriptInterface("_cordovaNative");
		// The method is looked up on the bridge object's runtime class. setAccessible lets it be
		// invoked even when that class is not public.
		java.lang.reflect.Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class,
				String.class);
		exec.setAccessible(true);
		exec.invoke(bridge, service, action, "cb", args);
	}

	/** Calls a plugin; returns the script sent back to the page. */
	static String call(WebView webView, String service, String action, String args) throws Exception {
		exec(webView, service, action, args);
		// Plugin answers are posted to the main thread. Idling runs them before the script is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// This is null when no script has been evaluated yet, as StopPlayerPluginTest relies on.
		return shadowOf(webView).getLastEvaluatedJavascript();
	}

	@Test
	public void gotoPageAnswersForKnownPagesAndDestroyPageClosesIt() throws Exception {
		KuRingCordovaActivity page = page();
		WebView webView = KuRingCordovaActivityTest.webView(page);
		// The page name is matched regardless of case and answers "1". An unknown page fails with
		// "0".
		assertEquals("cordova.callbackFromNative(\"cb\",true,1,[\"1\"],false);",
				call(webView, "PageNavigation", "cdv_gotoPage", "[{\"activityName\":\"ringdetailpage\"}]"));
		assertEquals("cordova.callbackFromNative(\"cb\",false,9,[\"0\"],false);",
				call(webView, "PageNavigation", "cdv_gotoPage", "[{\"activityName\":\"MinePage\"}]"));
		// An unknown action fails, and so do arguments that are not a JSON array.
		assertTrue(call(webView, "PageNavigation", "cdv_openPage", "[]").startsWith("cordova.callbackFromNative(\"cb\",false,9"));
		assertTrue(call(webView, "PageNavigation", "cdv_gotoPage", "RingDetailPage").startsWith("cordova.callbackFromNative(\"cb\",false,9"));
		assertFalse(page.isFinishing());
		// cdv_destroyPage finishes the activity.
		call(webView, "PageNavigation", "cdv_destroyPage", "[]");
		assertTrue(page.isFinishing());
	}
}
