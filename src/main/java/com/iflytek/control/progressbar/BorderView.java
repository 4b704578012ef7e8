/*
 * Draws a 3-pixel white anti-aliased outline around its whole bounds; LProgressBar uses it as the
 * track.
 */
package com.iflytek.control.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class BorderView extends View {

	private Paint paint;

	private RectF rect = new RectF();

	public BorderView(Context context) {
		super(context);
		init();
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(3);
	}

	private void init() {
		initPaint();
		invalidate();
	}

	/**
	 * The rect is rebuilt from the current size on every draw, so resizing needs no extra
	 * handling, and the one RectF is reused rather than allocated per frame.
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
