/*
 * onCreate starts push registration, the upgrade check and the service's init thread, then arms
 * openHome to run after SPLASH_TIME. When ads are on, a loaded ad is shown over the splash.
 * Tapping it cancels the timer and opens the ad, and onRestart then runs openHome when the user
 * comes back. In both cases the splash finishes itself after opening the home.
 */
package com.iflytek.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.AppConfig;
import com.iflytek.ads.AdCallback;
import com.iflytek.ads.AdFactory;
import com.iflytek.ads.AdInfo;
import com.iflytek.ads.BaseAd;
import com.iflytek.colltolistenring.R;
import com.iflytek.utility.ImageLoaderUtil;
import com.iflytek.utility.ThirdPartyBridge;

/**
 * 启动页。
 */
public class SplashActivity extends Activity {

    /** How long the splash shows before the home opens. */
    private static final int SPLASH_TIME = 1500;

    /** A clicked push message the splash opens after the home: id, description, sub type, title, URL, type. */
    public static final String EXTRA_PUSH_MSG = "push_msg";

    private BaseAd splashAd;

    /**
     * Created on the main thread, so the runnables posted to it run there too.
     */
    private final Handler handler = new Handler();

    /** Opens the home (and a clicked push message's page) and closes the splash. */
    private Runnable openHome;

    /** Set when a tap on the splash ad opened its page: the home opens when the user comes back. */
    private boolean adOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ThirdPartyBridge.getPushRegisterRid(this);
        ThirdPartyBridge.addUpgradeListener(this);
        ThirdPartyBridge.checkGioneeUpdate(this);
        KuRingManagerService.startInitThread();
        openHome = new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                String[] msg = getIntent().getStringArrayExtra(EXTRA_PUSH_MSG);
                // The push page opens after the home, so it sits on top and back returns to the
                // home; a missing extra or a null page intent opens only the home.
                Intent page = msg == null ? null : ThirdPartyBridge.getMsgPageIntent(SplashActivity.this, msg[0], msg[1], msg[2], msg[3], msg[4], msg[5]);
                if (page != null) {
                    startActivity(page);
                }
                // The splash finishes itself, so back from the home does not return to it.
                finish();
            }
        };
        handler.postDelayed(openHome, SPLASH_TIME);
        // The splash ad (ad space "001") loads when the channel turns ads on.
        if (AppConfig.showAds) {
            splashAd = AdFactory.create(this, "1");
            splashAd.loadAdWithView(this, new AdCallback() {
                @Override
                public void onResult(boolean success, Object data, int code) {
                    // A failed load leaves the timer to open the home as planned.
                    if (success) {
                        showAd((AdInfo) data);
                    }
                }
            }, null);
        }
    }

    private void showAd(AdInfo info) {
        SimpleDraweeView image = (SimpleDraweeView) findViewById(R.id.ad_sdv);
        ImageLoaderUtil.displayImage(image, info.imageUrl);
        ((TextView) findViewById(R.id.ad_label)).setText(info.adTitle);
        findViewById(R.id.ad_rootview).setVisibility(View.VISIBLE);
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                splashAd.onTouchAd(event, "001");
                // Returning false lets the click listener still get the tap after the ad has seen
                // the touch.
                return false;
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending openHome keeps the home from opening behind the ad's page.
                handler.removeCallbacks(openHome);
                adOpened = true;
                splashAd.detachAd(v, "001");
            }
        });
        splashAd.bindAd(image, "001");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (adOpened) {
            // A restart without an ad tap leaves the timer to do the work.
            openHome.run();
        }
    }
}
