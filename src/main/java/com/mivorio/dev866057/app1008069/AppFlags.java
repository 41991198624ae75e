/*
 * Holds the app's fixed switches and builds the chooser that lets the user share a link to this
 * app.
 */
package com.mivorio.dev866057.app1008069;

import android.content.Context;
import android.content.Intent;

/**
 * The app's fixed switches, and the intent that shares the app itself.
 */
public final class AppFlags {
    private AppFlags() {
    }

    public static boolean isWallpaperDisabled() {
        // Always false here, so callers that check it never see wallpaper turned off.
        return false;
    }

    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app name, a colon and the store listing link ending in this
        // package's name, which DashboardTest checks.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + ": https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // Wrapping the intent in a chooser makes the system ask which app to send with, under the
        // share_using title.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
