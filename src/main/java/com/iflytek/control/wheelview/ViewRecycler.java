/*
 * recycleOutOfRange moves the children outside the visible range into two queues. getCachedView
 * and getTrashView hand them back, oldest first.
 */
package com.iflytek.control.wheelview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;

/**
 * Keeps the item views the wheel scrolled out of its range, for the adapter to reuse: item views
 * in one cache, empty padding views in the other.
 */
public class ViewRecycler {
	private final LinkedList<View> items = new LinkedList<View>();
	private final LinkedList<View> emptyItems = new LinkedList<View>();
	private final WheelView wheel;

	public ViewRecycler(WheelView wheel) {
		this.wheel = wheel;
	}

	/**
	 * Removes the views of layout whose index lies outside range and keeps them.
	 * 
	 * @param firstItem adapter index of the layout's first child
	 * @return the adapter index of the layout's first child afterwards
	 */
	public int recycleOutOfRange(LinearLayout layout, int firstItem, ItemFilter range) {
		int index = firstItem;
		// i advances only for a kept child, because removing child i shifts the next child into
		// slot i. index advances on every pass.
		for (int i = 0; i < layout.getChildCount(); index++) {
			if (range.contains(index)) {
				i++;
				continue;
			}
			int count = wheel.getViewAdapter().getItemsCount();
			// A non-cyclic wheel shows padding outside the adapter's bounds, so such a view joins
			// the empty views.
			if ((index < 0 || index >= count) && !wheel.isCyclic()) {
				emptyItems.add(layout.getChildAt(i));
			} else {
				items.add(layout.getChildAt(i));
			}
			layout.removeViewAt(i);
			// Only removals from the front move the first index: with firstItem 3 and range 5 to
			// 9, items 3 and 4 are removed from slot 0 and 5 is returned.
			if (i == 0) {
				firstItem++;
			}
		}
		return firstItem;
	}

	/** A kept item view, or null. */
	public View getCachedView() {
		return items.poll();
	}

	/** A kept empty view, or null. */
	public View getTrashView() {
		return emptyItems.poll();
	}

	public void clearAll() {
		items.clear();
		emptyItems.clear();
	}
}
