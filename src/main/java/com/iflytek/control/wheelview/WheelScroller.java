/*
 * Drives the wheel through ScrollingListener. Drags are forwarded from onTouchEvent. Flings and
 * scroll() run a Scroller whose position a main-looper handler samples every 10 ms and turns into
 * onScroll deltas. When a MESSAGE_SCROLL animation ends, the listener is asked to justify, and
 * that settling runs under MESSAGE_JUSTIFY, whose end reports onScrollingFinished. All paths share
 * the Scroller and lastScrollY, so each new motion finishes the old one.
 */
package com.iflytek.control.wheelview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Turns drags, flings and asked-for scrolls into steps of vertical distance for the wheel, one per
 * frame, and has the wheel justify itself onto an item when the motion ends.
 */
public class WheelScroller {

	public interface ScrollingListener {
		void onScrollingStarted();

		/** Scrolls the wheel by distance pixels (positive moves items down). */
		void onScroll(int distance);

		void onScrollingFinished();

		/** The motion has ended; the wheel may scroll the rest of an item to settle. */
		void onJustify();
	}

	private static final int SCROLLING_DURATION = 400;
	private static final int FRAME_DELAY = 10;
	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	private final Context context;
	private final ScrollingListener listener;
	private final GestureDetector gestureDetector;
	private Scroller scroller;
	private int lastScrollY;
	private float lastTouchedY;
	private boolean isScrollingPerformed;

	public WheelScroller(Context context, ScrollingListener listener) {
		this.context = context;
		this.listener = listener;
		gestureDetector = new GestureDetector(context, new SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Drags are followed in onTouchEvent.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The fling starts at 0 with the velocity negated, so a downward fling drives
				// currY negative, the deltas are positive, and the items follow the finger.
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
				setNextMessage(MESSAGE_SCROLL);
				return true;
			}
		});
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	/**
	 * @param distance pixels; positive brings later items up
	 * @param time ms, 0 for the default
	 */
	public void scroll(int distance, int time) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		// Example: scroll(100, 0) animates currY from 0 to 100 over 400 ms, and a frame at currY
		// 30 sends onScroll(-30).
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
		setNextMessage(MESSAGE_SCROLL);
		startScrolling();
	}

	public void stopScrolling() {
		scroller.forceFinished(true);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			scroller.forceFinished(true);
			// A touch stops a running fling and drops its pending frames.
			clearMessages();
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getY() - lastTouchedY);
			if (distance != 0) {
				startScrolling();
				listener.onScroll(distance);
				// lastTouchedY moves only after a whole-pixel step is sent, so fractional moves
				// add up instead of being lost.
				lastTouchedY = event.getY();
			}
			break;
		}
		// An UP that starts no fling ends the drag.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	private final Handler animationHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				listener.onScroll(delta);
			}
			// The scroller can stop just short of its end; finish it there.
			if (Math.abs(currY - scroller.getFinalY()) < 1) {
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				// Re-posts the same what, so the current phase (scroll or justify) is kept until
				// the animation ends.
				sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
			} else if (msg.what == MESSAGE_SCROLL) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	private void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	private void justify() {
		// onJustify runs first so that a scroll() it starts is re-driven under MESSAGE_JUSTIFY,
		// because setNextMessage drops its MESSAGE_SCROLL. That animation's end then finishes
		// scrolling instead of justifying again.
		listener.onJustify();
		setNextMessage(MESSAGE_JUSTIFY);
	}

	private void startScrolling() {
		// The flag pairs onScrollingStarted with onScrollingFinished once per motion, however many
		// drags or animations the motion spans.
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			listener.onScrollingStarted();
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			listener.onScrollingFinished();
			isScrollingPerformed = false;
		}
	}
}
