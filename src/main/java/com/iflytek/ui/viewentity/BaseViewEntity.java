/*
 * Base for page content objects: subclasses supply createView, and getView caches its result so
 * later calls return the same view. The context, application and activity are kept for subclasses,
 * and onDestroy is an empty hook for them to release work.
 */
package com.iflytek.ui.viewentity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.iflytek.ui.MyApplication;

/**
 * The content of a {@link com.iflytek.ui.BasePH20Activity}: builds its view once, on first
 * {@link #getView()}.
 */
public abstract class BaseViewEntity {

    protected final Context mContext;
    protected final MyApplication mApplication;
    protected final Activity mActivity;
    private View mView;

    public BaseViewEntity(Context context, MyApplication application, Activity activity) {
        mContext = context;
        mApplication = application;
        mActivity = activity;
    }

    protected abstract View createView();

    public View getView() {
        if (mView == null) {
            mView = createView();
        }
        return mView;
    }

    public void onDestroy() {
    }
}
