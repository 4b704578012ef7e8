/*
 * Manages iFLYTEK ad units through one shared instance that maps nine slot keys to unit IDs, loads
 * native ads for splash ("001"), exit ("008") and ring playback ("007"), and loads interstitials
 * for any key. Each native load has its own listener, which keeps the returned entries and reports
 * to the AdCallback stored by the matching load method. bindAd, detachAd and onTouchAd then route
 * exposure, click and touch reports by key to that cached entry or native ad. Ring-playback ads
 * open a PlayRingAdDialog as soon as they load, while exit ads wait until isAvailable shows an
 * ExitAdDialog. A counter in the "ring_config" preferences decides when a ring-playback ad is due.
 */
package com.iflytek.ads.voiceads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.ads.AdInfo;
import com.iflytek.ads.AdLoadListener;
import com.iflytek.ads.AdCallback;
import com.iflytek.ads.AdResources;
import com.iflytek.ads.AdSlot;
import com.iflytek.ads.BaseAd;
import com.iflytek.ads.dialog.ExitAdDialog;
import com.iflytek.ads.dialog.PlayRingAdDialog;
import com.iflytek.config.RingIndexHelper;
import com.iflytek.utility.ImageLoaderUtil;
import com.iflytek.utils.CollectionUtils;
import com.iflytek.views.TouchInterceptFrameLayout;
import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYAdListener;
import com.iflytek.voiceads.IFLYAdSize;
import com.iflytek.voiceads.IFLYBannerAd;
import com.iflytek.voiceads.IFLYInterstitialAd;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IflyAdManager extends BaseAd {
    /**
     * Ring-playback native ad, its cached first entry and the callback from loadAd2;
     * playRingListener fills the entry and calls the callback.
     */
    private IFLYNativeAd playRingAd;
    private NativeADDataRef playRingAdData;
    private AdCallback playRingCallback;
    /**
     * Splash native ad, reused across loadAdWithView calls, with the entry and callback that
     * splashListener uses.
     */
    private IFLYNativeAd splashAd;
    private NativeADDataRef splashAdData;
    private AdCallback splashCallback;
    /**
     * Rebuilt on every canLoadAd call; exitAdLoaded, exitAdList and exitAdData describe the result
     * of its latest load.
     */
    private IFLYNativeAd exitAd;

    private boolean exitAdLoaded = false;
    /**
     * After a load this is the last entry prefetched: index 0 normally, index 2 when exactly three
     * arrived; isAvailable, bindAd and detachAd all use it.
     */
    private NativeADDataRef exitAdData;
    private List<NativeADDataRef> exitAdList;
    private AdCallback exitCallback;
    /**
     * Slot key to unit ID, filled once in the constructor from string resources.
     */
    private Map<String, String> unitIds = new HashMap<>();
    /**
     * Interstitial slots created by getPriority, keyed by slot key, and removed by onEvent or when
     * the ad closes.
     */
    private Map<String, AdSlot> adRecords = new HashMap<>();
    private PlayRingAdDialog playRingDialog;
    private ExitAdDialog exitDialog;

    /**
     * Created lazily and never cleared, so every caller shares one manager and its cached ads.
     */
    private static IflyAdManager instance;
    /**
     * Context for ring-playback work, set only by loadAd2; held weakly so the static field does
     * not keep an activity alive, and checked before each use because it may be unset or cleared.
     */
    private static WeakReference<Context> contextRef;

    /**
     * 获取实例
     */
    public static IflyAdManager getInstance(Context context) {
        // Only the first caller's context is used, to read the unit IDs; later calls ignore their
        // argument.
        if (null == instance) {
            instance = new IflyAdManager(context);
        }
        return instance;
    }

    private IflyAdManager(Context context) {
        unitIds.put("002", context.getString(AdResources.StringIds.ifly_ad_banner_unit_id));
        unitIds.put("003", context.getString(AdResources.StringIds.ifly_ad_content_unit_id));
        unitIds.put("008", context.getString(AdResources.StringIds.ifly_ad_exit_ad_id));
        unitIds.put("004", context.getString(AdResources.StringIds.ifly_ad_mine_unit_id));
        unitIds.put("006", context.getString(AdResources.StringIds.ifly_ad_setring_unit_id));
        unitIds.put("001", context.getString(AdResources.StringIds.ifly_ad_splash_unit_id));
        unitIds.put("007", context.getString(AdResources.StringIds.ifly_ad_play_ring_ad));
        unitIds.put("009", context.getString(AdResources.StringIds.ifly_ad_info_flow_id_1));
        unitIds.put("010", context.getString(AdResources.StringIds.ifly_ad_info_flow_id_2));
    }

    /**
     * On a non-empty list this shows the dialog and reports success; on an empty list or a failure
     * it reports false and lowers the stored play counter.
     */
    private IFLYNativeListener playRingListener = new IFLYNativeListener() {
        @Override
        public void onADLoaded(List<NativeADDataRef> ads) {
            Log.e("IflyAdManager", "playRingListener onAdReceive");
            if (ads != null && ads.size() > 0) {
                // Only the first entry is kept, and it must be set before showPlayRingDialog,
                // which builds the dialog from it.
                playRingAdData = ads.get(0);
                showPlayRingDialog();
                if (playRingCallback != null) {
                    playRingCallback.onResult(true, 1, 1);
                }
            } else {
                if (playRingCallback != null) {
                    playRingCallback.onResult(false, 1, 1);
                }
                // Has an effect only if loadAd2 has stored a context in contextRef.
                decrementPlayRingIndex();
            }

        }

        @Override
        public void onAdFailed(AdError error) {
            if (playRingCallback != null) {
                playRingCallback.onResult(false, 1, 1);
            }
            decrementPlayRingIndex();
            Log.e("IflyAdManager",
                    "playRingListener:mErrorCode:" + error.getErrorCode() + ",mDescription:" + error.getErrorDescription());
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
        }
    };
    private IFLYNativeListener exitListener = new IFLYNativeListener() {
        @Override
        public void onADLoaded(List<NativeADDataRef> ads) {
            Log.e("IflyAdManager", "exitListener:onADLoaded");
            // A non-empty list marks the exit ad as loaded and is kept whole so isAvailable can
            // check that it is not empty.
            if (ads != null && ads.size() != 0) {
                exitAdLoaded = true;
                exitAdList = ads;
                Log.e("IflyAdManager", "exitListener:list:" + ads.size());
                exitAdData = ads.get(0);
                if (null != exitAdData) {
                    ImageLoaderUtil.prefetchImage(exitAdData.getImage(), null);
                }
                // Only a list of exactly three gets its second and third images prefetched; two,
                // four or more entries prefetch just the first. Each step overwrites exitAdData,
                // so it ends on the last entry prefetched.
                if (ads.size() == 3) {
                    exitAdData = ads.get(1);
                    if (null != exitAdData) {
                        ImageLoaderUtil.prefetchImage(exitAdData.getImage(), null);
                    }
                    exitAdData = ads.get(2);
                    if (null != exitAdData) {
                        ImageLoaderUtil.prefetchImage(exitAdData.getImage(), null);
                    }
                }
            } else {
                exitAdLoaded = false;
            }
            // The callback gets exitAdLoaded whether it became true or false, so an empty list is
            // reported as a failure too.
            if (exitCallback != null) {
                exitCallback.onResult(exitAdLoaded, null, 1);
            }
        }

        @Override
        public void onAdFailed(AdError error) {
            Log.e("IflyAdManager", "exitListener:mErrorCode:" + error.getErrorCode() + ",mDescription:" + error.getErrorDescription());
            exitAdLoaded = false;
            if (exitCallback != null) {
                exitCallback.onResult(exitAdLoaded, null, 1);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
        }
    };
    private IFLYNativeListener splashListener = new IFLYNativeListener() {
        @Override
        public void onADLoaded(List<NativeADDataRef> list) {
            Log.e("IflyAdManager", "splash onADLoaded");
            // When the list is empty or its first entry is null, splashCallback is not called at
            // all.
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                splashAdData = list.get(0);
                Log.e("IflyAdManager", "splash img:" + splashAdData.getImage());
                if (splashCallback != null) {
                    splashCallback.onResult(true, toAdData(splashAdData), 1);
                }
            }
        }

        @Override
        public void onAdFailed(AdError adError) {
            Log.e("IflyAdManager", "splash onAdFailed:" + adError.getErrorCode() + "," + adError.getErrorDescription());
            if (splashCallback != null) {
                splashCallback.onResult(false, null, 1);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
        }
    };

    /**
     * Copies type, title, image URL and subtitle into a new AdInfo; a null entry gives null.
     */
    private AdInfo toAdData(NativeADDataRef adData) {
        AdInfo data = null;
        if (adData != null) {
            data = new AdInfo();
            data.adType = adData.getAdtype();
            data.adTitle = adData.getTitle();
            data.imageUrl = adData.getImage();
            data.description = adData.getSubTitle();
        }
        return data;
    }

    /**
     * Lowers the stored "play_ring_index" by one without going below zero: 5 becomes 4, and 0
     * stays 0. It does nothing when loadAd2 has not kept a context, and apply writes the change
     * asynchronously.
     */
    public static void decrementPlayRingIndex() {
        if (contextRef != null && contextRef.get() != null) {
            SharedPreferences sharedPreferences = contextRef.get().getSharedPreferences("ring_config", Context.MODE_PRIVATE);
            int index = sharedPreferences.getInt("play_ring_index", 0);
            if (index != 0) {
                index = index - 1;
            }
            sharedPreferences.edit().putInt("play_ring_index", index).apply();
        }
    }

    /**
     * Dismisses any play-ring dialog still open and shows a new one for the current entry, using
     * the context kept by loadAd2.
     */
    private void showPlayRingDialog() {
        if (contextRef != null && null != contextRef.get() && playRingAdData != null) {
            if (null != playRingDialog) {
                playRingDialog.dismiss();
                playRingDialog = null;
            }
            playRingDialog = new PlayRingAdDialog(contextRef.get(),
                    playRingAdData);
            playRingDialog.show();
        }
    }

    /**
     * 根据 play_ring_index 判断本次是否显示播放铃声广告
     */
    public static boolean shouldShowPlayRingAd(Context context) {
        // The counter is only read here, never written. Stored values 0 to 3 become 1 to 4 and
        // give false, while 4 becomes 5 and gives true. Above 4 the value minus four must be a
        // multiple of 15: 19 gives 15 (show), 20 gives 16 (no), 34 gives 30 (show).
        boolean showAd = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("ring_config", Context.MODE_PRIVATE);
        int index = sharedPreferences.getInt("play_ring_index", 0);
        if (index <= 4) {
            index = index + 1;
            if (index == 5) {
                showAd = true;
            }
        } else {
            index = index - 4;
            if (index % 15 == 0) {
                showAd = true;
            }
        }
        return showAd;
    }

    @Override
    public boolean canLoadAd(Context context, AdCallback callback) {
        if (context == null) {
            return false;
        }
        // A new exit native ad is built on each call and asked for three entries; exitListener
        // reports the outcome to the callback stored below.
        exitAd = new IFLYNativeAd(context, context.getString(AdResources.StringIds.ifly_ad_exit_ad_id), exitListener);
        exitAd.setParameter("custom_browser", "com.iflytek.control.gnpush.KuRingCordovaActivity");
        exitAd.setParameter("false", "false");
        exitAd.loadAd(3);
        this.exitCallback = callback;
        // True only means the request was started, not that an ad arrived.
        return true;
    }

    @Override
    public boolean loadAd2(Context context, AdCallback callback) {
        if (context == null) {
            return false;
        }
        // The decision is read from the counter before RingIndexHelper.incrementPlayRingIndex
        // runs, and that call happens whether or not an ad is due.
        boolean showAd = shouldShowPlayRingAd(context);
        RingIndexHelper.incrementPlayRingIndex();
        if (!showAd) {
            return false;
        } else {
            // Kept for showPlayRingDialog and decrementPlayRingIndex, which run later from
            // playRingListener.
            contextRef = new WeakReference<>(context);
            playRingAd = new IFLYNativeAd(context, context.getString(AdResources.StringIds.ifly_ad_play_ring_ad), playRingListener);
            playRingAd.setParameter("custom_browser", "com.iflytek.control.gnpush.KuRingCordovaActivity");
            playRingAd.setParameter("false", "false");
            playRingAd.loadAd(3);
            this.playRingCallback = callback;
            Log.e("IflyAdManager", "loadPlayRingAd:start load ad");
            return true;
        }
    }

    @Override
    public int getPriority(Context context, String key) {
        // Builds and loads an interstitial for the key's unit ID and records it with state 8. It
        // returns 1 whatever the load outcome is. With no AdLoadListener given, results are only
        // logged, the ad is shown on arrival, and failures are retried as type 2.
        IFLYInterstitialAd unit = IFLYInterstitialAd.createInterstitialAd(context, unitIds.get(key));
        unit.setAdSize(IFLYAdSize.INTERSTITIAL);
        unit.setParameter("back_key_enable", "true");
        unit.setParameter("interstitial_backgroud_color", "#99000000");
        unit.setParameter("custom_browser", "com.iflytek.control.gnpush.KuRingCordovaActivity");
        unit.setParameter("debug_mode", "false");
        AdSlot slot = new AdSlot(key, key);
        slot.state = 8;
        slot.container = unit;
        adRecords.put(key, slot);
        unit.loadAd(new AdListener(key, unit, null, 2));
        Log.e("IflyAdManager", key + " loadAd");
        return 1;
    }


    @Override
    public void onTouchAd(MotionEvent event, String adKey) {
        if (event != null) {
            if ("001".equals(adKey)) {
                if (splashAd != null) {
                    // Other actions and unknown keys are ignored.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        splashAd.setParameter("ACTION_DOWN_X", "" + event.getX());
                        splashAd.setParameter("ACTION_DOWN_Y", "" + event.getY());
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        splashAd.setParameter("ACTION_UP_X", "" + event.getX());
                        splashAd.setParameter("ACTION_UP_Y", "" + event.getY());
                    }
                }
            } else if ("008".equals(adKey)) {
                if (exitAd != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        exitAd.setParameter("ACTION_DOWN_X", "" + event.getX());
                        exitAd.setParameter("ACTION_DOWN_Y", "" + event.getY());
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        exitAd.setParameter("ACTION_UP_X", "" + event.getX());
                        exitAd.setParameter("ACTION_UP_Y", "" + event.getY());
                    }
                }
            } else if ("007".equals(adKey)) {
                if (playRingAd != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        playRingAd.setParameter("ACTION_DOWN_X", "" + event.getX());
                        playRingAd.setParameter("ACTION_DOWN_Y", "" + event.getY());
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        playRingAd.setParameter("ACTION_UP_X", "" + event.getX());
                        playRingAd.setParameter("ACTION_UP_Y", "" + event.getY());
                    }
                }
            }
        }
    }

    @Override
    public void onEvent(String eventKey, String adKey) {
        // Destroys the recorded banner or interstitial for adKey, then drops the record; with no
        // record, nothing is destroyed.
        AdSlot slot = adRecords.get(adKey);
        if (slot != null) {
            if (slot.container instanceof IFLYBannerAd) {
                ((IFLYBannerAd) slot.container).destroy();
            } else if (slot.container instanceof IFLYInterstitialAd) {
                ((IFLYInterstitialAd) slot.container).destroyAd();
            }
        }
        if (adRecords.containsKey(adKey)) {
            adRecords.remove(adKey);
        }
    }

    private void removeAdRecord(String adKey) {
        if (adRecords.containsKey(adKey)) {
            adRecords.remove(adKey);
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        // Showing requires a successful exit load with a non-empty list; otherwise no dialog
        // appears.
        if (!exitAdLoaded || exitAd == null || CollectionUtils.isEmpty(exitAdList)) {
            return false;
        }
        // Any earlier exit dialog is dismissed first, so at most one is open at a time.
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        // The dialog shows the entry whose exposure and click bindAd/detachAd report.
        exitDialog = new ExitAdDialog(context, exitAdData);
        exitDialog.show();
        return true;
    }

    @Override
    public boolean loadAdWithView(Context context, AdCallback callback, TouchInterceptFrameLayout.AdmobClickListener clickListener) {
        if (context == null) {
            return false;
        } else {
            // The splash ad is created once and reused; each call asks for one entry and replaces
            // the stored callback.
            if (splashAd == null) {
                splashAd = new IFLYNativeAd(context, context.getString(AdResources.StringIds.ifly_ad_splash_unit_id), splashListener);
                splashAd.setParameter("custom_browser", "com.iflytek.control.gnpush.KuRingCordovaActivity");
                splashAd.setParameter("debug_mode", "false");
            }
            splashAd.loadAd(1);
            this.splashCallback = callback;
            Log.e("IflyAdManager", "splash  startLoaded:" + context.getString(AdResources.StringIds.ifly_ad_splash_unit_id));
            return true;
        }
    }

    @Override
    public boolean bindAd(View view, String adKey) {
        boolean result = false;
        // The key picks which cached entry reports exposure on the view; other keys, a missing
        // entry or a null view give false.
        if (view != null) {
            if ("001".equals(adKey)) {
                if (splashAdData != null) {
                    result = splashAdData.onExposured(view);
                }
            } else if ("008".equals(adKey)) {
                if (exitAdData != null) {
                    result = exitAdData.onExposured(view);
                }
            } else if ("007".equals(adKey)) {
                if (playRingAdData != null) {
                    result = playRingAdData.onExposured(view);
                }
            }
            Log.e("IflyAdManager", "onAdExposured result :" + result);
        }
        return result;
    }

    @Override
    public void detachAd(View view, String adKey) {
        // Reports a click on the view for the key's cached entry; other keys report nothing, and
        // the result is only logged.
        if (view != null) {
            boolean result = false;
            if ("001".equals(adKey)) {
                if (splashAdData != null) {
                    result = splashAdData.onClicked(view);
                }
            } else if ("008".equals(adKey)) {
                if (exitAdData != null) {
                    result = exitAdData.onClicked(view);
                }
            } else if ("007".equals(adKey)) {
                if (playRingAdData != null) {
                    result = playRingAdData.onClicked(view);
                }
            }
            Log.e("IflyAdManager", "onAdClicked result :" + result);
        }
    }

    /**
     * Load listener for banner and interstitial units: it retries a failed load on the same unit
     * before reporting, and shows the unit when it arrives.
     */
    private class AdListener implements IFLYAdListener {

        String adId;
        // 1: 横幅广告, 2: 插屏广告
        int adType = -1;
        /**
         * Held weakly and may wrap null, as getPriority passes; then every listener call is
         * skipped and only logging, retrying and showing take place.
         */
        WeakReference<AdLoadListener> listener;
        int retryCount = 0;
        ViewGroup adView;

        public AdListener(String adId, ViewGroup adView, AdLoadListener listener, int adType) {
            this.adId = adId;
            this.adView = adView;
            this.listener = new WeakReference<>(listener);
            this.adType = adType;
        }

        @Override
        public void onAdClick() {
            Log.e("IflyAdManager", adId + " onAdClick");
        }

        @Override
        public void onAdClose() {
            Log.e("IflyAdManager", adId + " onAdClose");
            if (listener != null && listener.get() != null) {
                listener.get().onADClose();
            }
            // Closing drops the slot record, so a later onEvent for this key finds nothing to
            // destroy.
            removeAdRecord(adId);
        }

        @Override
        public void onAdExposure() {
            Log.e("IflyAdManager", adId + " onAdExposure");
        }

        @Override
        public void onAdFailed(AdError error) {
            // retryCount is checked before it is incremented, so counts 0 to 5 each allow one more
            // load: six retries, after which the seventh failure reaches the listener. A type that
            // does not match its view's class neither retries nor reports.
            if (adType == 1 && retryCount <= 5 && adView != null) {
                if (adView instanceof IFLYBannerAd) {
                    retryCount++;
                    Log.e("IflyAdManager", adId + " onAdFailed retryCount" + retryCount);
                    ((IFLYBannerAd) adView).loadAd(this);
                }
            } else if (adType == 2 && retryCount <= 5 && adView != null) {
                if (adView instanceof IFLYInterstitialAd) {
                    retryCount++;
                    Log.e("IflyAdManager", adId + " onAdFailed retryCount" + retryCount);
                    ((IFLYInterstitialAd) adView).loadAd(this);
                }
            } else {
                Log.e("IflyAdManager", adId + " onAdFailed" + error.getErrorCode() + "," + error.getErrorDescription());
                if (listener != null && listener.get() != null) {
                    listener.get().onADLoadFailed(error.getErrorCode(), error.getErrorDescription());
                }
            }
        }

        @Override
        public void onAdReceive() {
            Log.e("IflyAdManager", adId + "onAdReceive" + adId);
            if (listener != null && listener.get() != null) {
                // The listener hears of success before the unit is shown.
                listener.get().onADLoadSuccess(adView);
            }
            if (adView instanceof IFLYBannerAd) {
                ((IFLYBannerAd) adView).showAd();
            } else if (adView instanceof IFLYInterstitialAd) {
                ((IFLYInterstitialAd) adView).showAd();
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {

        }
    }
}
