/*
 * Reports screen size from the system display metrics, independent of any activity.
 */
package com.mivorio.dev866057.app1008069;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenInfo {
    private ScreenInfo() {
    }

    // The longer side of the screen in pixels.
    public static int getSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Takes the longer side, so a 1080x1920 screen gives 1920 in either orientation.
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
