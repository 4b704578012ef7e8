/*
 * Fills its whole bounds with solid white; LProgressBar narrows it so its width shows the
 * progress.
 */
package com.iflytek.control.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class FillView extends View {

	private Paint paint;

	private RectF rect = new RectF();

	public FillView(Context context) {
		super(context);
		init();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
	}

	private void init() {
		initPaint();
		invalidate();
	}

	/**
	 * Covers the current width and height on every draw, so a new layout width changes the filled
	 * area at once.
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		rect.left = 0;
		rect.top = 0;
		rect.bottom = this.getHeight();
		rect.right = this.getWidth();
		canvas.drawRect(rect, paint);
	}
}
