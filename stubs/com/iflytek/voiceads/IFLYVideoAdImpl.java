package com.iflytek.voiceads;

import android.content.Context;

/**
 * Stand-in for the iFLYTEK ad engine's video ad (loaded through AdDexLoader): loads from the
 * stand-in service (AdStore); it plays nothing.
 */
public class IFLYVideoAdImpl extends IFLYVideoAd {

    private final String adUnitId;
    private final IFLYVideoAdListener listener;

    private IFLYVideoAdImpl(Context context, String adUnitId, IFLYVideoAdListener listener) {
        super(context);
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public static IFLYVideoAd createVideoAd(Context context, String adUnitId, IFLYVideoAdListener listener,
            boolean isInternal) {
        return new IFLYVideoAdImpl(context, adUnitId, listener);
    }

    @Override
    public void loadAd() {
        AdStore.request(adUnitId, listener);
    }
}
