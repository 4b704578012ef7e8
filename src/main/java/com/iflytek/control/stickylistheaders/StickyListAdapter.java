package com.iflytek.control.stickylistheaders;

import android.widget.ListAdapter;

/**
 * Declares no methods; it only tags ListAdapters for the sticky headers list.
 */
public interface StickyListAdapter extends ListAdapter {
	// Marker type for list adapters of the sticky headers list.
}
