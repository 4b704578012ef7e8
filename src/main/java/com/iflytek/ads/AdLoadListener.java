/*
 * Notified when an ad view loads, fails with a code and message, or closes.
 */
package com.iflytek.ads;

import android.view.View;

public interface AdLoadListener {

    void onADLoadSuccess(View ad);

    void onADLoadFailed(int code, String msg);

    void onADClose();
}
