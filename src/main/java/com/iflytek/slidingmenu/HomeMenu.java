/*
 * Builds the home menu each time its button is clicked. It reads AppConfig's slide switches,
 * collects the string ids of the enabled entries in mLabels, and shows them as an AlertDialog
 * list. A dialog click maps the chosen index back through mLabels to the label id that decides the
 * action, so both onClick methods rely on the same list.
 */
package com.iflytek.slidingmenu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.iflytek.colltolistenring.R;
import com.iflytek.config.AppConfig;
import com.iflytek.config.TabConfig;
import com.iflytek.ui.HomeActivity;
import com.iflytek.ui.KuRingRecommendActivity;
import com.iflytek.ui.MineActivity;
import com.iflytek.ui.MineTabFragmentActivity;
import com.iflytek.ui.fragment.MineAndSetFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's menu, opened by its button: one entry for each slide switch of function_config that
 * is on, in the switches' order, and the recommend page. The feedback, clear-cache and
 * check-update entries run the mine page's own entries.
 */
public class HomeMenu implements View.OnClickListener, DialogInterface.OnClickListener {

    private final HomeActivity mHome;
    /** The labels of the entries shown, in order; each label names its entry. */
    private final List<Integer> mLabels = new ArrayList<Integer>();
    /**
     * Index of the edit tab in the config's tab list, or -1 when none has been found; the edit
     * entry is added only when it is 0 or more.
     */
    private int mEditTab = -1;

    public HomeMenu(HomeActivity home) {
        mHome = home;
    }

    @Override
    public void onClick(View v) {
        AppConfig config = AppConfig.getInstance(mHome);
        List<TabConfig> tabs = config.getTabs();
        // If several tabs are edit tabs, the index of the last one wins.
        for (int i = 0; i < tabs.size(); i++) {
            if (TabConfig.isJianjiTab(tabs.get(i).tabId)) {
                mEditTab = i;
            }
        }
        // Cleared on every click so that entries from an earlier opening do not pile up.
        mLabels.clear();
        add(config.isSlideHome(), R.string.menu_home);
        add(config.isSlideEdit() && mEditTab >= 0, R.string.menu_edit);
        add(config.isSlideMine(), R.string.menu_mine);
        add(config.isSlideSettings(), R.string.menu_settings);
        add(config.isSlideFeedback(), R.string.mine_feedback);
        add(config.isSlideClearCache(), R.string.mine_clear_cache);
        add(config.isSlideUpdate(), R.string.mine_check_update);
        // The recommend entry is always present and always last; it is handled by the final else
        // below.
        add(true, R.string.kuring_recommend_title);
        String[] items = new String[mLabels.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = mHome.getString(mLabels.get(i));
        }
        new AlertDialog.Builder(mHome).setItems(items, this).show();
    }

    private void add(boolean on, int label) {
        if (on) {
            mLabels.add(label);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index refers to the dialog just built from mLabels. Example: with home off and edit
        // on, index 0 is menu_edit, which selects tab mEditTab.
        int label = mLabels.get(which);
        if (label == R.string.menu_home) {
            mHome.selectTab(0);
        } else if (label == R.string.menu_edit) {
            mHome.selectTab(mEditTab);
        } else if (label == R.string.menu_mine) {
            mHome.startActivity(new Intent(mHome, MineTabFragmentActivity.class));
        } else if (label == R.string.menu_settings) {
            mHome.startActivity(new Intent(mHome, MineActivity.class));
        } else if (label == R.string.mine_feedback) {
            MineAndSetFragment.runEntry(mHome, R.id.mine_feedback);
        } else if (label == R.string.mine_clear_cache) {
            MineAndSetFragment.runEntry(mHome, R.id.mine_clear_cache);
        } else if (label == R.string.mine_check_update) {
            MineAndSetFragment.runEntry(mHome, R.id.mine_check_update);
        } else {
            mHome.startActivity(new Intent(mHome, KuRingRecommendActivity.class));
        }
    }
}
