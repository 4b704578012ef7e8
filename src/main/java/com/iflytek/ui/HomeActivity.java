/*
 * Builds one equal-width tab label per TabConfig from AppConfig and keeps a lazily filled fragment
 * array parallel to the tab list. selectTab hides the shown page and adds or shows the chosen one
 * in a single transaction, then restyles every label. current remembers the shown index for later
 * selections and for the back key. Back goes first to the shown page, and the screen closes only
 * when no exit ad is available.
 */
package com.iflytek.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.ads.BaseAd;
import com.iflytek.colltolistenring.R;
import com.iflytek.config.AppConfig;
import com.iflytek.config.TabConfig;
import com.iflytek.slidingmenu.HomeMenu;
import com.iflytek.ui.fragment.BaseFragment;
import com.iflytek.ui.helper.AnalyseEventManager;
import com.iflytek.ui.helper.PlayerHelper;
import com.iflytek.utility.AdsUtils;
import com.iflytek.utility.ThirdPartyBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：tab_config 所列的 tab，每个 tab 一个页面
 */
public class HomeActivity extends Activity implements View.OnClickListener {

    private List<TabConfig> tabs;
    private final List<TextView> tabViews = new ArrayList<TextView>();
    /**
     * Same length and order as tabs; an entry stays null until its tab is first selected.
     */
    private BaseFragment[] fragments;
    /**
     * -1 until the first selectTab, so that call hides nothing.
     */
    private int current = -1;
    private BaseAd exitAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // Binds the player service now, so that it is connected by the first tap on a ring.
        PlayerHelper.getPlayerService();
        tabs = AppConfig.getInstance(this).getTabs();
        LinearLayout bar = (LinearLayout) findViewById(R.id.home_tabs);
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(tabs.get(i).tabLabel);
            tab.setGravity(Gravity.CENTER);
            // The tag is the tab's index, which onClick passes back to selectTab.
            tab.setTag(i);
            tab.setOnClickListener(this);
            bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tab);
        }
        fragments = new BaseFragment[tabs.size()];
        // Needs at least one tab: with none, index 0 is outside the fragments array.
        selectTab(0);
        findViewById(R.id.home_menu).setOnClickListener(new HomeMenu(this));
        // The exit ad loads now and shows on back; a DIY-ring user, or one not yet known, gets none.
        exitAd = com.iflytek.AppConfig.showAds ? AdsUtils.loadAd(this, "008") : null;
        if (exitAd != null) {
            exitAd.canLoadAd(this, null);
        }
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag());
    }

    /** Shows the page of the tab at index, made on its first selection. */
    public void selectTab(int index) {
        // Reselecting the shown tab does nothing, so its page is neither rebuilt nor restyled.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // Example: the first move from tab 0 to tab 2 hides page 0 and adds page 2; moving back
        // later only shows page 0 again.
        if (fragments[index] == null) {
            fragments[index] = TabConfig.createTabFragment(this, tabs.get(index).tabId);
            transaction.add(R.id.home_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = index;
        for (int i = 0; i < tabViews.size(); i++) {
            int icon = TabConfig.getTabIconRes(i == index, tabs.get(i).tabId);
            // A non-positive icon id is treated as no icon; every label is updated, so only the
            // selected one has the selected icon and colour.
            tabViews.get(i).setCompoundDrawablesWithIntrinsicBounds(0, icon > 0 ? icon : 0, 0, 0);
            tabViews.get(i).setTextColor(getResources().getColor(i == index ? R.color.home_tab_text_select
                    : R.color.home_tab_text));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirdPartyBridge.sendResume(this);
        ThirdPartyBridge.sendPageStart(this, getClass().getName());
        ThirdPartyBridge.registerVersionCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ThirdPartyBridge.sendPageEnd(this, getClass().getName());
        ThirdPartyBridge.sendPause(this);
        ThirdPartyBridge.unregisterVersionCallback(this);
    }

    /** The app leaves the screen: the waiting analytics events are sent. */
    @Override
    protected void onStop() {
        super.onStop();
        AnalyseEventManager.getInstance().upload();
    }

    @Override
    public void onBackPressed() {
        // A page that handles back itself returns true, and the screen stays open.
        if (fragments[current].onBackPressed()) {
            return;
        }
        if (exitAd == null || !exitAd.isAvailable(this)) {
            finish();
        }
    }
}
