package com.melnovio.wearcompass.utils;

import android.content.res.Resources;

/**
 * Small helpers shared by the views.
 */
public class Utils {

    /**
     * Converts dp to pixels by the display's density.
     */
    public static int dpToPx(float dp, Resources resources) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
