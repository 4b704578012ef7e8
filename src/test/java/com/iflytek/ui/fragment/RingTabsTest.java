package com.iflytek.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.iflytek.AppConfig;
import com.iflytek.ads.dialog.PlayRingAdDialog;
import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.colltolistenring.R;
import com.iflytek.control.gnactivity.Colres;
import com.iflytek.host.MediaPlayerStandIn;
import com.iflytek.http.HttpClient;
import com.iflytek.http.protocol.evtstat.EvtData;
import com.iflytek.http.protocol.queryringreslist.RingResItem;
import com.iflytek.http.protocol.rank.RankTop;
import com.iflytek.player.NetworkPlayItem;
import com.iflytek.player.PlayState;
import com.iflytek.player.PlayerService;
import com.iflytek.stat.RingStat;
import com.iflytek.ui.AppSession;
import com.iflytek.ui.HomeActivity;
import com.iflytek.ui.HomeActivityTest;
import com.iflytek.ui.helper.BootstrapTask;
import com.iflytek.ui.helper.PageTracker;
import com.iflytek.ui.helper.PlayerHelper;
import com.iflytek.voiceads.AdStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import standin.ServerHost;
import standin.StatServerStandIn;

/**
 * The ring tabs of the home, loading from the stand-in of the app's server.
 */
@RunWith(RobolectricTestRunner.class)
public class RingTabsTest {

    /**
     * The service the app plays through, taken from PlayerHelper after the home opens.
     */
    private PlayerService player;
    /**
     * Kept so tests can pause, stop and destroy the home. openHome replaces it together with home.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Sync mode stays on for the whole test, though some replies still reach the lists through
        // the main looper.
        HttpClient.syncMode = true;
        // The service is bound before the home opens, so openHome finds it in PlayerHelper.
        HomeActivityTest.bindPlayerService();
        // the app's first load, for the phone's number: the session has user 10001's config
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setLine1Number("13800000001");
        // The bootstrap runs on the test thread, before any home page asks for the session's
        // config.
        BootstrapTask.create().run();
        openHome();
    }

    /** Opens the home, its first tab shown. */
    private void openHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Draining the looper lets the first tab's page attach and start loading.
        shadowOf(Looper.getMainLooper()).idle();
        // the service the app plays through (bound once per process)
        player = PlayerHelper.getPlayerService();
    }

    /** Selects the tab and returns the list of its page once it has rows. */
    private ListView open(int tab) throws InterruptedException {
        ((ViewGroup) home.findViewById(R.id.home_tabs)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shown page is looked up after the click has been processed, so it is the newly
        // selected tab's fragment.
        ListView list = HomeActivityTest.shown(home).getView().findViewById(R.id.ring_list);
        return waitForRows(list);
    }

    /** Lets the main looper run until the list has rows (Volley replies come on other threads). */
    public static ListView waitForRows(ListView list) throws InterruptedException {
        // Runs up to 100 rounds of 50 ms. The list comes back even if it is still empty, so
        // callers check the counts themselves.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getCount() > 0) {
                break;
            }
            Thread.sleep(50);
        }
        return list;
    }

    /** The rows' items: ring titles, other items as they are. */
    public static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Titles stand for rings so expected lists can be written as strings. Columns, rank
            // lists, ad rows and null rows stay as they are.
            rows.add(item instanceof RingResItem ? ((RingResItem) item).getTitle() : item);
        }
        return rows;
    }

    /** Taps the row and lets the reply in. */
    public static void tap(ListView list, int row) throws InterruptedException {
        // With a null view, the click still reaches the list's item click listener by position.
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the column with this name. */
    private static int column(List<Object> rows, String name) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof Colres && name.equals(((Colres) rows.get(i)).name)) {
                return i;
            }
        }
        // Returns -1 when no column has the name.
        return -1;
    }

    @Test
    public void featuredColumnsListRingsAndATappedRingPlays() throws Exception {
        MediaPlayerStandIn.install();
        ListView list = open(0);
        List<Object> rows = rows(list);
        List<String> columns = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof Colres) {
                columns.add(((Colres) row).name);
            }
        }
        // the banner keeps its web pages only; the rank, hot and category columns list theirs
        assertEquals(List.of("新歌速递", "铃声活动", "热歌榜", "分类1", "分类2", "分类1", "分类2", "分类3", "分类4"), columns);
        assertTrue(rows.containsAll(List.of("铃声1", "铃声6")));

        // The featured tab is the page tracker's current page.
        assertEquals(EvtData.PAGE_TAORING, PageTracker.getInstance().getCurrentPageId());
        List<String> sent = new ArrayList<>();
        // The receiver is registered before the tap, so exactly one play-item-changed broadcast is
        // expected from it.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, new IntentFilter("com.iflytek.ringdiy.playitem_changed"));
        tap(list, rows.indexOf("铃声6"));
        assertEquals(ServerHost.baseUrl() + "/files/r6.wav", ((NetworkPlayItem) player.getCurrentItem()).getPlayUrl());
        // the served WAV plays for its length: a 200 ms tone per character of "铃声6"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(PlayState.PLAYING, player.getState());
        // Three characters × 200 ms = 600 ms.
        assertEquals(600, player.getDuration());
        assertEquals(List.of("com.iflytek.ringdiy.playitem_changed"), sent);
        // The latest stat report is the play event for that ring from the featured page.
        Map<String, String> stat = StatServerStandIn.RECEIVED.get(StatServerStandIn.RECEIVED.size() - 1);
        assertEquals(List.of("70001", RingStat.OPT_PLAY, RingStat.PID_TAORING, "铃声6"),
                List.of(stat.get("type"), stat.get("opt"), stat.get("pid"), stat.get("tnm")));

        // a web banner opens its page
        tap(list, column(rows, "新歌速递"));
        android.content.Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("com.iflytek.control.gnpush.KuRingCordovaActivity", page.getComponent().getClassName());
        assertEquals(ServerHost.baseUrl() + "/files/b1.html", page.getStringExtra("link_url"));

        // a column lists its own rings; back steps up to the columns, then leaves the home
        tap(list, column(rows, "热歌榜"));
        // The hot column's rings replace the columns in the same list.
        assertEquals(List.of("铃声1", "铃声2", "铃声3"), rows(list));
        home.onBackPressed();
        // The first back restores the earlier rows exactly and keeps the home open. Only a back
        // with the columns showing finishes it.
        assertEquals(rows, rows(list));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void rankCategoryAndRecommendedTabsListRings() throws Exception {
        ListView rank = open(1);
        // The rank tab first lists its rank lists, one here. Tapping it loads that list's ten
        // rings in place.
        assertEquals(1, rank.getCount());
        tap(rank, 0);
        assertEquals(List.of("铃声1", "铃声2", "铃声3"), rows(rank).subList(0, 3));
        assertEquals(10, rank.getCount());
        // with ads on, the fifth ring played from a list shows the play-ring ad
        boolean showAds = com.iflytek.AppConfig.showAds;
        com.iflytek.AppConfig.showAds = true;
        // Plays one to four show no play-ring ad; the fifth does.
        for (int play = 1; play <= 5; play++) {
            tap(rank, 0);
            assertEquals(play == 5, ShadowDialog.getLatestDialog() instanceof PlayRingAdDialog);
        }
        // the ad's image has its own size, 300dp × 200dp (mdpi)
        View image = ShadowDialog.getLatestDialog().findViewById(R.id.ad_container);
        // Pixel sizes equal dp at mdpi.
        assertEquals(List.of(300, 200), List.of(image.getWidth(), image.getHeight()));
        // showAds is restored, so the later tabs run with the value from before.
        com.iflytek.AppConfig.showAds = showAds;

        ListView categories = open(2);
        // two groups of two categories, each group under its name
        assertEquals(6, categories.getCount());
        // Rows 0 and 3 are the group headers, and their items are null.
        assertEquals(null, rows(categories).get(3));
        tap(categories, 1);
        // The first category's rings replace the groups in the same list.
        assertEquals(List.of("铃声4", "铃声8", "铃声12", "铃声16", "铃声20", "铃声24"), rows(categories));

        ListView recommended = open(3);
        assertEquals(10, recommended.getCount());
        // The recommended tab has no header rows, so none of its items is null.
        assertFalse(rows(recommended).contains(null));
        // a tab shown again is the current page again
        assertEquals(EvtData.PAGE_KURING, PageTracker.getInstance().getCurrentPageId());
        // Going back to the rank tab moves the tracker there, and the page shows its rank lists
        // again.
        home.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EvtData.PAGE_RANKTOP, PageTracker.getInstance().getCurrentPageId());
        // with its own list, not the rings of the list tapped before
        assertEquals(1, rank.getCount());
    }

    @Test
    public void rankListsReceivedEarlierShowWithTheServerUnreachable() throws Exception {
        ListView rank = open(1);
        // Loading the rank list's rings stores them in the forever cache. The countdown handed to
        // the cache helper afterwards ensures those writes have run before the server goes away.
        tap(rank, 0);
        List<Object> rings = rows(rank);
        CountDownLatch written = new CountDownLatch(1);
        CacheForEverHelper.execute(written::countDown);
        written.await();

        // With the server unreachable, the new home must build its rank tab from the cache.
        AppConfig.serviceUrl = "http://127.0.0.1:1/";
        // open works on the home field, so the new activity replaces it there. The earlier home is
        // left as it was.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        rank = open(1);
        // The cached rank list comes back as a RankTop with its name, and tapping it shows the
        // same rings as before.
        assertEquals("热歌榜", ((RankTop) rank.getItemAtPosition(0)).name);
        tap(rank, 0);
        assertEquals(rings, rows(rank));
    }

    @Test
    public void listAdIsReportedWhenShownAndATapOpensIt() throws Exception {
        com.iflytek.AppConfig.showAds = true;
        ListView rank = open(1);
        // With ads on, row 5 of the rank list is the ad row.
        Object first = rank.getItemAtPosition(5);
        // the rank's rings replace its lists: the ad that came with them is cleared, a new one comes
        tap(rank, 0);
        assertNotSame(first, rank.getItemAtPosition(5));
        // scrolled to, the ad row shows and its exposure is reported; a tap opens the ad's page
        int exposed = AdStore.EXPOSED.size();
        rank.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(exposed + 1, AdStore.EXPOSED.size());
        tap(rank, 5);
        // The tapped ad is the same object that was reported as exposed.
        assertSame(AdStore.EXPOSED.get(exposed), AdStore.CLICKED.get(AdStore.CLICKED.size() - 1));
        assertEquals("com.iflytek.control.gnpush.KuRingCordovaActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // leaving the home reports and clears the ad row
        controller.pause().stop().destroy();
        assertNull(rank.getItemAtPosition(5));
    }

    @Test
    public void diyRingUserGetsNoListPlayRingOrExitAd() throws Exception {
        // Marks the account as a DIY-ring user before the home is opened again, so the new home
        // reads this status.
        AppSession.getInstance().getConfigInfo().getAccountInfo().setUserDIYRingStatus2("1", true, home);
        com.iflytek.AppConfig.showAds = true;
        // openHome replaces home and controller. The home built in setUp stays open but is no
        // longer used.
        openHome();
        ListView list = waitForRows(HomeActivityTest.shown(home).getView().findViewById(R.id.ring_list));
        // This user gets no ad row at position 5.
        assertNull(list.getItemAtPosition(5));
        int ring = rows(list).indexOf("铃声1");
        for (int play = 1; play <= 5; play++) {
            tap(list, ring);
        }
        // Five plays of the same ring show no dialog at all. A single back then finishes the home
        // with no exit ad in between.
        assertNull(ShadowDialog.getLatestDialog());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
