/*
 * Asks the package manager whether any installed app can handle the wallpaper intents, and opens
 * the wallpaper picker through a chooser.
 */
package com.mivorio.dev866057.app1008069;

import android.app.Activity;
import android.content.Intent;

/**
 * What the device offers for setting a wallpaper.
 */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    // An app on the device takes ACTION_ATTACH_DATA for images.
    public static boolean hasAttachDataSupport() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    // An app on the device takes ACTION_SET_WALLPAPER.
    public static boolean hasCustomPicker() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * Always wrapped in a chooser titled set_as_chooser_title, so the user picks among the
     * handlers.
     */
    public static void openCustomPicker(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    private static boolean isHandled(Intent intent) {
        // Uses the stored application context, so MivorioApplication.onCreate must already have
        // run; any single match counts as support.
        return !MivorioApplication.getAppContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
