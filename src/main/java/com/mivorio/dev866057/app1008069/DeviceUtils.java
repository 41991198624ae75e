/*
 * Reads screen facts from the context's current configuration and display metrics.
 */
package com.mivorio.dev866057.app1008069;

import android.content.Context;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    // Phones have a smallest screen width under 600 dp.
    public static boolean isPhone(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /**
     * Width in physical pixels for the current orientation, so it changes when the screen rotates.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
