/*
 * Calls the ClientInfo plugin's cdv_getClientInfo from a loaded page and reads the callback script
 * evaluated in the web view. The JSON array of callback arguments is cut out of the script. Its
 * first element, a JSON string, is parsed as an object, whose app fields and user agent are
 * compared.
 */
package com.iflytek.control.gnpush;

import static org.junit.Assert.assertEquals;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientInfoPluginTest {

	@Test
	public void clientInfoAnswersThePage() throws Exception {
		WebView webView = KuRingCordovaActivityTest.webView(PageNavigationPluginTest.page());
		String answer = PageNavigationPluginTest.call(webView, "ClientInfo", "cdv_getClientInfo", "[]");
		String prefix = "cordova.callbackFromNative(\"cb\",true,1,[";
		assertEquals(prefix, answer.substring(0, prefix.length()));
		// Starts one character before the end of the prefix to keep the '[' and ends at the last
		// ']'. This yields the argument array, whose element 0 is itself a JSON text.
		JSONObject info = JSON.parseObject(JSON.parseArray(answer.substring(prefix.length() - 1, answer.lastIndexOf(']') + 1)).getString(0));
		assertEquals(List.of("localapp", "7265", "1.0", "mobile"),
				List.of(info.getString("appid"), info.getString("appcode"), info.getString("version"), info.getString("nettype")));
		// the page's own user agent, as the web view sends it with the app's mark
		assertEquals(WebSettings.getDefaultUserAgent(webView.getContext()) + " KuYinH5", info.getString("ua"));
	}
}
