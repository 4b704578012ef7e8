package com.facebook.drawee.drawable;

/**
 * Stand-in for Fresco's scaling types, named as Android's ImageView.ScaleType.
 */
public class ScalingUtils {

    public enum ScaleType {
        /**
         * Only FIT_XY here; Fresco's ScaleType offers many more.
         */
        FIT_XY
    }
}
