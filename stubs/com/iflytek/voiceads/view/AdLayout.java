package com.iflytek.voiceads.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the iFLYTEK ad SDK's base ad view.
 */
public class AdLayout extends FrameLayout {

    public AdLayout(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
