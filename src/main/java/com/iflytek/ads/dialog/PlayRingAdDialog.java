/*
 * Shows a dialog with one native ad entry for ring playback and reports that entry's exposure,
 * touches and clicks to IflyAdManager under key "007". A click on the close view or on the ad
 * dismisses the dialog, and an ad click also reports the click. IflyAdManager builds and shows
 * this dialog as soon as the ring-playback ad has loaded.
 */
package com.iflytek.ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.ads.AdResources;
import com.iflytek.ads.voiceads.IflyAdManager;
import com.iflytek.utility.ImageLoaderUtil;
import com.iflytek.voiceads.NativeADDataRef;

public class PlayRingAdDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

    private TextView markView;
    private View closeView;
    private SimpleDraweeView adContainer;
    private Context context;
    private NativeADDataRef adRef;

    public PlayRingAdDialog(Context context, NativeADDataRef adData) {
        super(context);
        this.context = context;
        this.adRef = adData;
        // Must come before setContentView in initView, which is why initView is called last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(
                AdResources.LayoutIds.play_ring_show_ad_dl, null);
        adContainer = (SimpleDraweeView) view
                .findViewById(AdResources.ViewIds.ad_container);
        markView = (TextView) view.findViewById(AdResources.ViewIds.ad_markview);
        closeView = view.findViewById(AdResources.ViewIds.ad_close_iv);
        closeView.setOnClickListener(this);
        // Without an entry or an image, the ad area gets no listeners, so only the close view
        // reacts to taps.
        if (null != adRef && adRef.getImage() != null) {
            adContainer.setOnClickListener(this);
            adContainer.setOnTouchListener(this);
            adContainer.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            ImageLoaderUtil.displayImage(adContainer,adRef.getImage());
            String mark = adRef.getAdSourceMark();
            // "%1s" is a minimum width of one, so a mark "X" gives "X" plus the suffix; a null
            // mark uses "ad" instead.
            String adSources = (null != mark ? String.format("%1s|广告", mark) : String.format("%1s|广告", "ad"));
            markView.setText(adSources);
        }
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every click, whichever view it came from, closes the dialog.
        this.dismiss();
        // detachAd reports against the manager's cached play-ring entry, not this dialog's own
        // reference.
        if (v == adContainer && adRef != null) {
            IflyAdManager.getInstance(context).detachAd(adContainer, "007");
        } else if (v == closeView) {

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        IflyAdManager.getInstance(context).onTouchAd(event, "007");
        // Returning false lets the touch reach the view's own click handling, so onClick still
        // runs for ad taps.
        return false;
    }

    @Override
    public void show() {
        super.show();
        // Reports exposure of the manager's cached play-ring entry once the dialog is visible.
        IflyAdManager.getInstance(context).bindAd(adContainer, "007");
    }

}
