/*
 * Reads the display width from the display metrics of the context's resources.
 */
package com.raltalia.library.util;

import android.content.Context;

public class DeviceUtil {

    /**
     * Width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
