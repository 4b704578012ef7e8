/*
 * Shows the image at a URL in a Fresco view; prefetching does nothing.
 */
package com.iflytek.utility;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoaderUtil {

    public static void displayImage(SimpleDraweeView view, String url) {
        // A null URL clears the view's image instead of reaching Uri.parse.
        view.setImageURI(url == null ? null : Uri.parse(url));
    }

    /**
     * Fetches ahead the image of a view to come. The image views here draw a placeholder for a
     * URI without fetching it, so there is nothing to fetch.
     */
    public static void prefetchImage(String url, Object callerContext) {
    }
}
