/*
 * Hosts one fragment under the header that CustomBaseActivity provides. onCreate asks the subclass
 * for the fragment and an optional title, then adds the fragment to base_content only on a fresh
 * start. The page start and end reports are paired with onResume and onPause, so each visible
 * stretch is reported once.
 */
package com.iflytek.ui.create;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.colltolistenring.R;
import com.iflytek.ui.CustomBaseActivity;
import com.iflytek.ui.fragment.BaseFragment;

/**
 * A title bar over one fragment, the one {@link #getFragment(Intent)} gives. The title is
 * {@link #getMenuTitle()}, unless getFragment installs its own header. Reports page start/end.
 */
public abstract class BaseDiyTitleFragmentActivity extends CustomBaseActivity {

    protected abstract BaseFragment getFragment(Intent intent);

    public String getMenuTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called on every create, restarts included; after a restart the fragment returned here is
        // built but never added.
        BaseFragment fragment = getFragment(getIntent());
        String title = getMenuTitle();
        if (title != null) {
            setHeaderTitle(title);
        }
        // After a restart the fragment manager brings back the fragment it held.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.base_content, fragment).commit();
        }
    }

    public void setRightBtnVisible(boolean visible) {
        getHeaderFragment().setRightBtnVisible(visible);
    }

    @Override
    protected void onResume() {
        super.onResume();
        flowerCollectorPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        flowerCollectorPageEnd();
    }
}
