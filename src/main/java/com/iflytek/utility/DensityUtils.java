/*
 * Converts dp to pixels by screen density, rounded half up; e.g. 10 dp at density 1.5 gives 15.
 */
package com.iflytek.utility;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
