package com.iflytek.voiceads;

import android.content.Context;

import com.iflytek.voiceads.view.AdLayout;

/**
 * Stand-in for the iFLYTEK ad SDK's banner ad: loads from the stand-in service (AdStore); it draws
 * nothing.
 */
public class IFLYBannerAd extends AdLayout {

    private final String adUnitId;

    public IFLYBannerAd(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void loadAd(IFLYAdListener listener) {
        AdStore.request(adUnitId, listener);
    }

    public void showAd() {
    }
}
