/*
 * Copies the width and height in pixels and the density scale from the context's display metrics
 * into a plain holder.
 */
package activity.iflytek.com.jinlilib.imagecahe;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕参数
 */
public class ScreenUtils {

    public static class ScreenParams {
        public int width;
        public int height;
        public float density;
    }

    public static ScreenParams getScreenParams(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenParams params = new ScreenParams();
        // The pixel sizes follow the orientation of the resources' current configuration.
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        params.density = metrics.density;
        return params;
    }
}
