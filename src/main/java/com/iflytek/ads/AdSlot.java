/*
 * One ad placement: title and url set on construction, plus container, state and position, which
 * starts at -1.
 */
package com.iflytek.ads;

import android.view.ViewGroup;

public class AdSlot {

    public String title;

    public String url;

    public ViewGroup container;

    public int state;

    public int position = -1;

    public AdSlot(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
