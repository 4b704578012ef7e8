package com.iflytek.voiceads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the iFLYTEK ad service behind the SDK: the native ads it holds for each ad space
 * (unit id, the values in res/values/ads.xml), answered on the main thread as a reply would
 * arrive, and the exposures and clicks reported to it, kept so they can be read back.
 */
public final class AdStore {

    static final int NO_AD = 70200;

    public static final Map<String, List<NativeADDataRef>> ADS = new HashMap<>();

    public static final List<NativeADDataRef> EXPOSED = new ArrayList<>();

    public static final List<NativeADDataRef> CLICKED = new ArrayList<>();

    static {
        ADS.put("ifly_splash", Arrays.asList(
                new NativeADDataRef("彩铃免费领", "开机送一个月彩铃", "ad/splash.jpg", "ad/splash_icon.png", "讯飞")));
        ADS.put("ifly_exit", Arrays.asList(
                new NativeADDataRef("听书不限量", "新用户七天免费", "ad/exit_book.jpg", "ad/exit_book_icon.png", "讯飞"),
                new NativeADDataRef("语音输入法", "说话就能打字", "ad/exit_input.jpg", "ad/exit_input_icon.png", "讯飞"),
                new NativeADDataRef("流量特惠包", "10元30G", "ad/exit_data.jpg", "ad/exit_data_icon.png", null)));
        ADS.put("ifly_play_ring", Arrays.asList(
                new NativeADDataRef("铃声做彩铃", "一键设为彩铃", "ad/play_ring.jpg", "ad/play_ring_icon.png", "讯飞")));
        ADS.put("ifly_info_flow_1", Arrays.asList(
                new NativeADDataRef("热门铃声榜", "本周最热", "ad/flow.jpg", "ad/flow_icon.png", "讯飞")));
    }

    private AdStore() {
    }

    static List<NativeADDataRef> find(String adUnitId, int count) {
        List<NativeADDataRef> ads = ADS.get(adUnitId);
        return ads == null || ads.isEmpty() ? null : new ArrayList<>(ads.subList(0, Math.min(count, ads.size())));
    }

    /** Answers a banner, interstitial, full-screen or video load for the ad space. */
    static void request(final String adUnitId, final IFLYAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (find(adUnitId, 1) != null) {
                    listener.onAdReceive();
                } else {
                    listener.onAdFailed(new AdError(NO_AD));
                }
            }
        });
    }
}
