package com.iflytek.voiceads;

import android.content.Context;

/**
 * Stand-in for the iFLYTEK ad engine's full-screen ad (loaded through AdDexLoader): loads from
 * the stand-in service (AdStore); it draws nothing.
 */
public class IFLYFullScreenAdImpl extends IFLYFullScreenAd {

    private final String adUnitId;

    private IFLYFullScreenAdImpl(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public static IFLYFullScreenAd createFullScreenAd(Context context, String adUnitId) {
        return new IFLYFullScreenAdImpl(context, adUnitId);
    }

    @Override
    public void loadAd(IFLYAdListener listener) {
        AdStore.request(adUnitId, listener);
    }
}
