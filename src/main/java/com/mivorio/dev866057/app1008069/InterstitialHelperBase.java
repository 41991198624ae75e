/*
 * Abstract base for interstitial ad helpers. Subclasses report state, availability and load status
 * and do the loading and showing. The base decides, by comparing getState with CallbackMode
 * constants, when a caller's Runnable runs relative to the ad, and calls AdBanner.resume after
 * each of these decisions. Static fields hold audio state shared by all helpers: a receiver that,
 * while awaitingPause is set, keeps the AudioItem from a paused-playback broadcast, and a routine
 * that unregisters it.
 */
package com.mivorio.dev866057.app1008069;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {
    static AudioItem pendingAudioItem = null;
    static Context appContext = null;
    static LocalBroadcastManager localBroadcastManager = null;
    static boolean awaitingPause = false;
    static AudioServiceReceiver audioServiceReceiver = null;
    /**
     * Held until it runs once and then cleared, so later triggers for the same show do not run it
     * again.
     */
    private Runnable pendingAction = null;
    boolean active = true;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"".equals(intent.getAction())) {
                return;
            }
            String playbackState = intent.getStringExtra("");
            switch (PlaybackStates.PlaybackState.valueOf(playbackState)) {
                case Preparing:
                case Stopped:
                case Playing:
                    return;
                case Paused:
                    // The item is captured only for the first pause after awaitingPause is set,
                    // because the flag is cleared here.
                    if (InterstitialHelperBase.awaitingPause) {
                        InterstitialHelperBase.pendingAudioItem = (AudioItem) intent.getParcelableExtra("");
                        InterstitialHelperBase.awaitingPause = false;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    protected abstract boolean canShow();

    protected abstract int getState();

    protected abstract boolean isAvailable();

    protected abstract boolean isLoaded();

    protected abstract void loadAd();

    protected abstract boolean tryShow(Activity activity);

    protected void onDismissed() {
    }

    protected final void onLoadFailed() {
        // A load failure releases the action in ON_EVENT and ON_DISMISS modes, while a show
        // failure below releases it only in ON_DISMISS mode.
        if (getState() == CallbackMode.ON_EVENT || getState() == CallbackMode.ON_DISMISS) {
            runPendingAction();
        }
        AdBanner.resume();
    }

    protected final void onShowFailed() {
        if (getState() == CallbackMode.ON_DISMISS) {
            runPendingAction();
        }
        AdBanner.resume();
    }

    public final boolean showWithCallback(Runnable callback) {
        this.pendingAction = callback;
        // Example: in IMMEDIATE mode with canShow false, the action runs once here and the second
        // runPendingAction finds it already cleared, while AdBanner.resume is called twice. The
        // return value is canShow alone.
        if (getState() == CallbackMode.IMMEDIATE) {
            runPendingAction();
            AdBanner.resume();
        }
        boolean canShow = canShow();
        if (!canShow || getState() == CallbackMode.AFTER_REQUEST) {
            runPendingAction();
            AdBanner.resume();
        }
        return canShow;
    }

    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    // Removes the audio receiver's records from the local broadcast manager's receiver and action tables.
    static void unregisterAudioReceiver() {
        if (audioServiceReceiver != null) {
            try {
                localBroadcastManager.unregisterReceiver(audioServiceReceiver);
            } catch (IllegalArgumentException ex) {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + ex.getMessage());
                ex.printStackTrace();
            }
            // Cleared even when unregistering threw, so a repeated call does nothing.
            audioServiceReceiver = null;
        }
    }
}
