/*
 * Sends push broadcasts to the app and follows them. The receiver turns the message JSON into a
 * notification. Its content intent starts the page, either over the running client or through
 * SplashActivity. Its delete intent sends a statistics report. Whether the client counts as
 * running is set through the running services list of the ActivityManager shadow.
 */
package com.iflytek.control.gnpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.iflytek.http.HttpClient;
import com.iflytek.playnotification.NotificationStartClientActivity;
import com.iflytek.ui.HomeActivity;
import com.iflytek.ui.SplashActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import standin.StatServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTransitReceiverTest {

	final Application app = RuntimeEnvironment.getApplication();

	/** The push service hands the app a message; the app shows it as a notification. */
	Notification push(String id) {
		// The broadcast is limited to the app's package. The message carries a title, a
		// description and custom_content holding the id and the page URL under b.u.
		app.sendBroadcast(new Intent("com.obtatec.cloud.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("message", "{\"title\":\"春节活动\",\"description\":\"抢红包\",\"custom_content\":{\"mt\":\"1\",\"id\":\""
						+ id + "\",\"mst\":\"10\",\"b\":{\"u\":\"127.0.0.1/act.html\"}}}"));
		// Idling lets the receiver run and post its notification.
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		// The newest notification is the one for this push.
		return shown.get(shown.size() - 1);
	}

	void setKuRingServiceRunning(boolean running) {
		ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
		service.service = new ComponentName(app.getPackageName(), "com.iflytek.ui.KuRingManagerService");
		// Only a running KuRingManagerService counts. An empty list sends clicks through the
		// splash.
		shadowOf(app.getSystemService(ActivityManager.class)).setServices(running ? List.of(service) : List.of());
	}

	@Test
	public void pushedMessageShowsItsNotificationWhoseClickOpensThePage() throws Exception {
		setKuRingServiceRunning(true);
		Notification notification = push("42");
		assertEquals("春节活动", shadowOf(notification).getContentTitle());
		// Sending the pending intent acts like a tap on the notification.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowApplication shadowApp = shadowOf(app);
		// the client is brought up, then the page opens over it (the last started comes first)
		Intent page = shadowApp.getNextStartedActivity();
		assertEquals(KuRingCordovaActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(NotificationStartClientActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
		// Link, title, sub title and id come from the push's b.u, title, description and id.
		assertEquals(List.of("127.0.0.1/act.html", "春节活动", "抢红包", "42"), List.of(page.getStringExtra("link_url"),
				page.getStringExtra("title"), page.getStringExtra("sub_title"), page.getStringExtra("actid")));

		// while the client does not run, the click starts it from its splash,
		setKuRingServiceRunning(false);
		push("43").contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent splash = shadowApp.getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		// which opens the home, then the page
		Robolectric.buildActivity(SplashActivity.class, splash).setup();
		// Lets the splash's delayed step run, within 1500 ms of main-looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		page = shadowApp.getNextStartedActivity();
		assertEquals(List.of(KuRingCordovaActivity.class.getName(), "127.0.0.1/act.html", "春节活动", "抢红包", "43"),
				List.of(page.getComponent().getClassName(), page.getStringExtra("link_url"), page.getStringExtra("title"),
						page.getStringExtra("sub_title"), page.getStringExtra("actid")));
		// The home activity was started before the page.
		assertEquals(HomeActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearedNotificationIsReported() throws Exception {
		// With HttpClient.syncMode on, the report is recorded by the time the main looper has
		// idled.
		HttpClient.syncMode = true;
		push("44").deleteIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		// The last statistics request recorded must be this deletion, carrying the push id 44.
		Map<String, String> stat = StatServerStandIn.RECEIVED.get(StatServerStandIn.RECEIVED.size() - 1);
		assertEquals(List.of("70005", "44", "8"), List.of(stat.get("type"), stat.get("mid"), stat.get("opt")));
	}
}
