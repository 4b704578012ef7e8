package com.facebook.drawee.generic;

import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Stand-in for Fresco's drawee hierarchy: the scale type goes to the stand-in view.
 */
public class GenericDraweeHierarchy {

    private final ImageView view;

    public GenericDraweeHierarchy(ImageView view) {
        this.view = view;
    }

    /**
     * ImageView scales here; Fresco scales within its hierarchy.
     */
    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        view.setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
    }
}
