/*
 * Returns the IflyAdManager instance for the application context as a BaseAd, only when adcode is
 * exactly "1". A null context, or any other adcode including null, throws
 * IllegalArgumentException.
 */
package com.iflytek.ads;

import android.content.Context;

import com.iflytek.ads.voiceads.IflyAdManager;

public class AdFactory {

    public static BaseAd create(Context ctx, String adcode) {
        if (ctx == null) {
            throw new IllegalArgumentException("广告 context is null");
        }
        if (!"1".equals(adcode)) {
            throw new IllegalArgumentException("广告开关不合法");
        }
        return IflyAdManager.getInstance(ctx.getApplicationContext());
    }
}
