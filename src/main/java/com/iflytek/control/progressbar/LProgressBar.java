/*
 * A ViewGroup that stacks a BorderView track and a FillView of the same height. The fill's width
 * is width × progressValue. The fill is added second, so it draws above the track.
 */
package com.iflytek.control.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class LProgressBar extends ViewGroup {

	private BorderView track;

	private FillView progress;

	/**
	 * A fraction from 0 to 1; setProgress ignores values outside that range.
	 */
	private float progressValue = 0.0f;

	public LProgressBar(Context context) {
		super(context);
		setUp(context);
	}

	public LProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setUp(context);
	}

	public LProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setUp(context);
	}

	private void setUp(Context context) {
		track = new BorderView(context);
		addView(track);
		progress = new FillView(context);
		addView(progress);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Children are laid out only when the bounds change; otherwise the positions set by
		// setProgress stand.
		if (changed) {
			int height = b - t;
			int width = r - l;

			track.layout(0, 0, width, height);

			// Truncates, e.g. width 200 and progress 0.25 give a 50-pixel fill.
			int progressWidth = (int) (width * progressValue);
			progress.layout(0, 0, progressWidth, height);
		}
	}

	public void setProgress(float value) {

		if (value < 0 || value > 1)
			return;

		progressValue = value;

		// Lays out the fill directly, without requestLayout. Before the first layout getWidth() is
		// 0, so the fill stays 0 wide until onLayout runs.
		int height = getHeight();
		int progressWidth = (int) (getWidth() * progressValue);
		progress.layout(0, 0, progressWidth, height);
	}

}
