package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

/**
 * Stand-in for Fresco's image view (served only as an AAR with native code): instead of the image
 * behind a URI it shows a placeholder, a solid colour taken from the URI, so different images look
 * different; a null URI shows nothing.
 */
public class SimpleDraweeView extends ImageView {

    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    @Override
    public void setImageURI(Uri uri) {
        // Fresco loads the URI's image; here the URI string's hash, forced opaque, becomes a solid
        // colour.
        setImageDrawable(uri == null ? null : new ColorDrawable(0xFF000000 | uri.toString().hashCode()));
    }
}
