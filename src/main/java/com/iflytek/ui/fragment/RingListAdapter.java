/*
 * Keeps two parallel lists, the items and their two texts, and every add and clear changes both,
 * so a position means the same row in each. Rows use Android's two-line item layout, and getItem
 * returns the item itself for click handling.
 */
package com.iflytek.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.adapter.WrapperAdapter;
import com.iflytek.http.protocol.queryringreslist.RingResItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the home's lists: a title and a second line over the item they stand for (a ring, a
 * column, a keyword...).
 */
public class RingListAdapter extends WrapperAdapter {

    /**
     * Always the same length as texts; getItem and getView both index by position.
     */
    private final List<Object> items = new ArrayList<Object>();
    private final List<String[]> texts = new ArrayList<String[]>();

    public void clear() {
        items.clear();
        texts.clear();
    }

    public void add(String title, String subtitle, Object item) {
        items.add(item);
        texts.add(new String[]{title, subtitle});
    }

    /** Adds the rows of another list. */
    public void addAll(RingListAdapter rows) {
        // Copies the other adapter's references, so clearing either adapter later leaves the
        // other's rows intact; RingListFragment uses this to take a snapshot of a list before it
        // replaces it.
        items.addAll(rows.items);
        texts.addAll(rows.texts);
    }

    /** Adds the rings, each with its singer. */
    public void addRings(List<RingResItem> rings) {
        // A null list adds nothing.
        if (rings != null) {
            for (RingResItem ring : rings) {
                add(ring.getTitle(), ring.mSinger, ring);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, and only its texts are replaced.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(texts.get(position)[0]);
        ((TextView) view.findViewById(android.R.id.text2)).setText(texts.get(position)[1]);
        return view;
    }
}
