/*
 * Subclasses supply a view entity; onCreate puts its view into the base content slot, and
 * onDestroy tells the entity to clean up before the activity itself goes.
 */
package com.iflytek.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import com.iflytek.colltolistenring.R;
import com.iflytek.ui.viewentity.BaseViewEntity;

/**
 * A screen whose content is the view of the {@link BaseViewEntity} that {@link #initViewEntity()}
 * returns.
 */
public abstract class BasePH20Activity extends CustomBaseActivity {

    private BaseViewEntity mViewEntity;

    protected abstract BaseViewEntity initViewEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because it sets the layout that holds R.id.base_content.
        super.onCreate(savedInstanceState);
        mViewEntity = initViewEntity();
        ((ViewGroup) findViewById(R.id.base_content)).addView(mViewEntity.getView());
    }

    @Override
    protected void onDestroy() {
        mViewEntity.onDestroy();
        super.onDestroy();
    }
}
