/*
 * Defers an activity start until the interstitial helper runs its callback, so the screen opens
 * only if and when that helper decides.
 */
package com.mivorio.dev866057.app1008069;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens behind the interstitial: the activity starts when the helper runs the callback.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(final Activity activity, final Intent intent) {
        InterstitialHelper.get().showWithCallback(new Runnable() {
            @Override
            public void run() {
                // Runs at whatever moment and on whatever thread the helper calls run(); if the
                // helper never calls it, nothing starts.
                activity.startActivity(intent);
            }
        });
    }
}
