/*
 * Contract for the wheel's content: an item count, item views built for an index or refilled from
 * a recycled view, padding views, and registration of data observers.
 */
package com.iflytek.control.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a WheelView.
 */
public interface WheelViewAdapter {
	int getItemsCount();

	/**
	 * @param convertView a recycled item view to reuse, or null
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Padding view for the slots before the first and after the last item.
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	void registerObserver(DataSetObserver observer);

	void unregisterObserver(DataSetObserver observer);
}
