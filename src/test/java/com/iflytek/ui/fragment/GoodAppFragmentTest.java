package com.iflytek.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.colltolistenring.R;
import com.iflytek.http.HttpClient;
import com.iflytek.http.protocol.queryapplist.AppItem;
import com.iflytek.ui.KuRingManagerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.AppFileStandIn;
import standin.ServerHost;

/**
 * The "find" tab's app pages list the stand-in server's apps and download the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodAppFragmentTest {

    /**
     * The host activity, rebuilt before each test, whose started services are read back.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The pages load their app lists in sync mode, so rows exist right after the fragment is
        // added.
        HttpClient.syncMode = true;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows the page, checks its first row and taps it; returns the download command the tap sent. */
    private Intent tapFirst(BaseFragment page, String name) {
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = (ListView) page.getView().findViewById(R.id.good_app_list);
        // Laying out the list creates its row views; without this step getChildAt(0) has no row to
        // return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(name, ((TextView) list.getChildAt(0).findViewById(R.id.recommend_item_name)).getText());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The tap does not download anything itself. It starts a service with an add_downloadtask
        // command that carries the AppItem.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals("add_downloadtask", started.getStringExtra("method"));
        return started;
    }

    private static String link(Intent download) {
        return ((AppItem) download.getSerializableExtra("add_appitem")).mLinkUrl;
    }

    @Test
    public void pagesListAppsAndDownloadTheTappedOne() throws Exception {
        assertEquals(ServerHost.baseUrl() + "/apps/kuyin", link(tapFirst(new GoodAppFragment(), "酷音铃声")));
        assertEquals(ServerHost.baseUrl() + "/files/Client.apk", link(tapFirst(new ConductivityFragment(), "马上更新完整版")));

        BaseFragment page = new GoodAppFragment1();
        // The command is fed to a real service instance, which downloads into the app's external
        // downloads folder.
        Robolectric.buildService(KuRingManagerService.class, tapFirst(page, "应用1")).create().startCommand(0, 1);
        View bar = page.getView().findViewById(R.id.good_app_progress);
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "a1.apk");
        boolean shown = false;
        for (long end = System.currentTimeMillis() + 10000; file.length() < AppFileStandIn.SIZE && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            shown |= bar.getVisibility() == View.VISIBLE;
        }
        assertTrue(shown);
        // A short wait and a last idle let any update still being posted reach the page before the
        // bar is checked as hidden.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
    }
}
