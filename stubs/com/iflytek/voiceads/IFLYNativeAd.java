package com.iflytek.voiceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the iFLYTEK ad SDK's native ad loader: asks the stand-in service (AdStore) for up
 * to the given number of ads of its ad space and answers the listener on the main thread.
 */
public class IFLYNativeAd {

    private final String adUnitId;
    private final IFLYNativeListener listener;
    private final Map<String, String> parameters = new HashMap<>();

    public IFLYNativeAd(Context context, String adUnitId, IFLYNativeListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public void loadAd(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<NativeADDataRef> ads = AdStore.find(adUnitId, count);
                if (ads == null) {
                    listener.onAdFailed(new AdError(AdStore.NO_AD));
                    return;
                }
                for (NativeADDataRef ad : ads) {
                    ad.browser = parameters.get(AdKeys.CUSTOM_BROSWER);
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
