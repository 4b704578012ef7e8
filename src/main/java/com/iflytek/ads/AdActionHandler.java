/*
 * Operations of one ad provider: availability and priority checks, loading with an AdCallback,
 * binding and detaching an ad view under a slot id, and reporting touches and events.
 * AdInterleaveAdapter uses bindAd and onEvent.
 */
package com.iflytek.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.views.TouchInterceptFrameLayout;

public interface AdActionHandler {

    int getPriority(Context ctx, String slotId);

    void onTouchAd(MotionEvent e, String slotId);

    void onEvent(String eventType, String args);

    boolean isAvailable(Context ctx);

    boolean loadAd2(Context ctx, AdCallback callback);

    boolean loadAdWithView(Context ctx, AdCallback callback, TouchInterceptFrameLayout.AdmobClickListener admobClickListener);

    boolean bindAd(View adView, String slotId);

    void detachAd(View adView, String slotId);

    boolean canLoadAd(Context ctx, AdCallback adCallback);
}
