/*
 * Drives the home screen from the splash through the tab bar and the menu, checking which page
 * fragment is visible and which activity is started. bindPlayerService must run before any
 * activity is built so PlayerHelper finds a bound player. shown finds the single non-hidden
 * fragment, which is how page switches are observed. Switching tabs keeps earlier pages and hides
 * them, and leaving the home flushes analytics events that AppServerStandIn collects.
 */
package com.iflytek.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.colltolistenring.R;
import com.iflytek.config.AppConfig;
import com.iflytek.config.FunctionConfig;
import com.iflytek.http.HttpClient;
import com.iflytek.http.protocol.evtstat.EvtData;
import com.iflytek.player.PlayerService;
import com.iflytek.ui.create.LocalMusicEditFragment;
import com.iflytek.ui.fragment.RankTopFragment;
import com.iflytek.ui.fragment.TaoRingTabFragment;
import com.iflytek.ui.search.TextSearchLabelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AppServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void splashOpensHomeWithConfiguredTabsThatSwitchPages() throws Exception {
        // Synchronous HTTP so the splash's requests finish inside setup.
        HttpClient.syncMode = true;
        bindPlayerService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1500 ms of looper time lets the splash start the home and finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        HomeActivity home = controller.get();
        ViewGroup bar = home.findViewById(R.id.home_tabs);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            labels.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("精选", "排行", "分类", "推荐", "搜索", "剪辑", "我的"), labels);
        assertTrue(shown(home) instanceof TaoRingTabFragment);
        // the selected tab has its own icon
        assertFalse(((TextView) bar.getChildAt(0)).getCompoundDrawables()[1].getConstantState()
                .equals(((TextView) bar.getChildAt(1)).getCompoundDrawables()[1].getConstantState()));

        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof RankTopFragment);
        bar.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof TextSearchLabelFragment);
        // back to the first page: the same page, not a new one
        Fragment first = home.getFragmentManager().getFragments().get(0);
        bar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, shown(home));
        // Three tabs visited leave three fragments, so pages are kept and hidden rather than
        // replaced.
        assertEquals(3, home.getFragmentManager().getFragments().size());
        // leaving the home sends the waiting analytics events: the last, the first page shown again
        AppServerStandIn.EVENTS.clear();
        controller.pause().stop();
        assertEquals(EvtData.PAGE_TAORING, AppServerStandIn.EVENTS.get(AppServerStandIn.EVENTS.size() - 1).get("locid"));
    }

    @Test
    public void menuOpensItsSwitchedOnEntries() {
        bindPlayerService();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Entries are compared by their text, in order.
        assertEquals(List.of("首页", "剪辑", "我的", "设置", "意见反馈", "清除缓存", "检查更新", "精品推荐"),
                List.of(openMenu(home).getItems()).stream().map(Object::toString).toList());
        openMenu(home).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof LocalMusicEditFragment);
        Class<?>[] screens = {MineTabFragmentActivity.class, MineActivity.class, KuRingRecommendActivity.class};
        // Menu positions of the three screens in the list above.
        int[] entries = {2, 3, 7};
        for (int i = 0; i < screens.length; i++) {
            openMenu(home).clickOnItem(entries[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        FunctionConfig config = AppConfig.getInstance(home).functionConfig;
        // Turned off only for this check and restored in finally, so a failing assertion does not
        // leave the shared config changed.
        config.slideSettings = false;
        try {
            assertFalse(List.of(openMenu(home).getItems()).contains("设置"));
        } finally {
            config.slideSettings = true;
        }
    }

    private static ShadowAlertDialog openMenu(HomeActivity home) {
        // Each call clicks the menu button again and returns the newest dialog, so every click
        // needs a fresh open.
        home.findViewById(R.id.home_menu).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** What the app binds as its player service, as AppStart sets it up. */
    public static PlayerService bindPlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.onBind(null));
        return service;
    }

    /** The one page that is not hidden. */
    public static Fragment shown(HomeActivity home) {
        // Fails if two fragments are visible; returns null when all are hidden.
        Fragment visible = null;
        for (Fragment fragment : home.getFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertEquals(null, visible);
                visible = fragment;
            }
        }
        return visible;
    }
}
