/*
 * Shows an exit confirmation dialog that also displays one native ad entry, and reports that
 * entry's exposure, touches and clicks to IflyAdManager under key "008". Confirming dismisses the
 * dialog and finishes the hosting activity when the context is one; cancelling only dismisses. The
 * ad area gets click and touch handling only when the entry has an image, but exposure is reported
 * on every show.
 */
package com.iflytek.ads.dialog;

import android.app.Activity;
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

/**
 * 退出广告
 */
public class ExitAdDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

	private View okView, cancelView;
	private SimpleDraweeView adContainer;
	private Context context;
	private NativeADDataRef adRef;

	public ExitAdDialog(Context context, NativeADDataRef adData) {
		super(context);
		this.context = context;
		this.adRef = adData;
		// Android requires the no-title feature to be requested before content is set, which is
		// why initView, which calls setContentView, runs last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(
				AdResources.LayoutIds.ask_exit_dl, null);
		adContainer = (SimpleDraweeView) view
				.findViewById(AdResources.ViewIds.ad_container);
		TextView markView = (TextView) view.findViewById(AdResources.ViewIds.ad_markview);
		cancelView = view.findViewById(AdResources.ViewIds.dlg_cancel);
		okView = view.findViewById(AdResources.ViewIds.dlg_ok);
		TextView tView = (TextView) view.findViewById(AdResources.ViewIds.ad_title);
		okView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		// With a null entry or an entry without an image, the layout is shown with no title, image
		// or mark, and taps on the ad area do nothing.
		if (null != adRef && adRef.getImage() != null) {
			adContainer.setOnClickListener(this);
			adContainer.setOnTouchListener(this);
			tView.setText(adRef.getTitle());
			String mark = adRef.getAdSourceMark();
			adContainer.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			ImageLoaderUtil.displayImage(adContainer,adRef.getImage());
			// The "%1s" pattern sets a minimum width of one and never truncates, so a mark "X"
			// becomes "X" plus the fixed suffix; a null mark falls back to "ad".
			markView.setText(null != mark ? String.format("%1s|广告", mark) : String.format("%1s|广告", "ad"));
		}
		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		if (v == okView) {
			this.dismiss();
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		} else if (v == cancelView) {
			this.dismiss();
		} else if (v == adContainer) {
			this.dismiss();
			// The dialog is dismissed before the click is reported, but the same view is still
			// passed as the clicked target.
			IflyAdManager.getInstance(context).detachAd(adContainer,"008");
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		IflyAdManager.getInstance(context).onTouchAd(event,"008");
		// Returning false leaves the event unconsumed, so the view still turns the touch into the
		// click that onClick handles.
		return false;
	}

	@Override
	public void show() {
		super.show();
		// Exposure is reported after super.show, when the dialog's window is on screen.
		IflyAdManager.getInstance(context).bindAd(adContainer,"008");
	}
}
