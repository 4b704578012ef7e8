package com.iflytek.voiceads;

import android.content.Context;

import com.iflytek.voiceads.view.AdLayout;

/**
 * Stand-in for the iFLYTEK ad SDK's interstitial ad: loads from the stand-in service (AdStore);
 * it draws nothing.
 */
public class IFLYInterstitialAd extends AdLayout {

    private final String adUnitId;

    private IFLYInterstitialAd(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public static IFLYInterstitialAd createInterstitialAd(Context context, String adUnitId) {
        return new IFLYInterstitialAd(context, adUnitId);
    }

    public void setAdSize(IFLYAdSize size) {
    }

    public void setParameter(String key, String value) {
    }

    public void loadAd(IFLYAdListener listener) {
        AdStore.request(adUnitId, listener);
    }

    public void showAd() {
    }

    public void destroyAd() {
        destroy();
    }
}
