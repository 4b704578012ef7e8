/*
 * Starts KuRingCordovaActivity under Robolectric from its two entry points, a link_url extra and a
 * kyactwebpage view URI. It checks the URL loaded, the title, the progress bar and back handling.
 * open and webView are shared with the plugin tests in this package, which reach the page's
 * WebView through them.
 */
package com.iflytek.control.gnpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.iflytek.colltolistenring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class KuRingCordovaActivityTest {

	static KuRingCordovaActivity open(Intent intent) {
		// setup runs the activity through create, start and resume, so the web view exists and has
		// been told to load by the time it returns.
		return Robolectric.buildActivity(KuRingCordovaActivity.class, intent).setup().get();
	}

	static WebView webView(KuRingCordovaActivity page) {
		ViewGroup root = page.findViewById(R.id.root_layout);
		// The WebView is taken as the last child of root_layout, so it must stay the last view
		// added there.
		return (WebView) root.getChildAt(root.getChildCount() - 1);
	}

	@Test
	public void opensFromLinkUrlShowsProgressAndHandsBackToThePage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KuRingCordovaActivity.class)
				.putExtra("link_url", "127.0.0.1/act.html?webtype=cdv").putExtra("title", "活动");
		KuRingCordovaActivity page = open(intent);
		assertEquals("活动", ((TextView) page.findViewById(R.id.mp_title)).getText().toString());
		WebView webView = webView(page);
		ShadowWebView web = shadowOf(webView);
		assertEquals("http://127.0.0.1/act.html?webtype=cdv", web.getLastLoadedUrl());
		View progress = page.findViewById(R.id.progress);
		// once loaded, a page of webtype=cdv gets the back key
		web.getWebChromeClient().onProgressChanged(webView, 100);
		web.getWebViewClient().onPageFinished(webView, "http://127.0.0.1/act.html?webtype=cdv");
		assertEquals(100, ((android.widget.ProgressBar) progress).getProgress());
		// Progress 100 and the finished page leave the bar full and hidden.
		assertEquals(View.GONE, progress.getVisibility());
		page.onBackPressed();
		assertEquals("javascript:KuYin.ine.onBack()", web.getLastLoadedUrl());
		// For this page, back is handed to the page's script and the activity stays open.
		assertFalse(page.isFinishing());
	}

	@Test
	public void opensFromKyactwebpageUriAndFinishesWithoutUrl() {
		Intent view = new Intent(Intent.ACTION_VIEW,
				Uri.parse("kyactwebpage://open?pageurl=https%3A%2F%2F127.0.0.1%2Fa.html"));
		// Resolving through the package manager checks that the manifest routes the kyactwebpage
		// scheme to this activity.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
		assertEquals(KuRingCordovaActivity.class.getName(), info.activityInfo.name);
		KuRingCordovaActivity page = open(view.setClassName(info.activityInfo.packageName, info.activityInfo.name));
		// The pageurl parameter is URL-decoded and loaded as it is, scheme included.
		assertEquals("https://127.0.0.1/a.html", shadowOf(webView(page)).getLastLoadedUrl());
		page.onBackPressed();
		// A page without webtype=cdv does not take the back key, so back finishes the activity.
		assertTrue(page.isFinishing());

		// With no pageurl, there is nothing to load and the activity finishes at once.
		assertTrue(open(new Intent(Intent.ACTION_VIEW, Uri.parse("kyactwebpage://open"))).isFinishing());
	}
}
