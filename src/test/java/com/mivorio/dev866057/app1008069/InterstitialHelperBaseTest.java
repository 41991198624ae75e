/*
 * Tests the base interstitial helper: when each callback mode runs the pending callback, and how
 * the static audio receiver keeps a paused item. A stub subclass reports a ready ad in a chosen
 * mode. Static fields of the base class are set and read directly, so the tests share that state.
 */
package com.mivorio.dev866057.app1008069;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    /** A helper with an ad ready to show, in the given callback mode. */
    static final class ReadyInterstitial extends InterstitialHelperBase {
        /**
         * Returned by getState, so it chooses the callback mode under test.
         */
        final int mode;

        ReadyInterstitial(int mode) {
            this.mode = mode;
        }

        /**
         * Every check passes and tryShow succeeds, so only the mode decides when the callback
         * runs.
         */
        @Override protected boolean canShow() { return true; }
        @Override protected int getState() { return mode; }
        @Override protected boolean isAvailable() { return true; }
        @Override protected boolean isLoaded() { return true; }
        @Override protected void loadAd() { }
        @Override protected boolean tryShow(Activity activity) { return true; }
    }

    static final class Counter implements Runnable {
        /**
         * Counting runs catches a callback that runs twice as well as one that never runs.
         */
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    @Test
    public void eachModeRunsTheCallbackOnceAtItsOwnMoment() {
        Counter immediate = new Counter();
        // showWithCallback reports true and runs the callback before it returns.
        assertTrue(new ReadyInterstitial(CallbackMode.IMMEDIATE).showWithCallback(immediate));
        assertEquals(1, immediate.runs);

        Counter afterRequest = new Counter();
        new ReadyInterstitial(CallbackMode.AFTER_REQUEST).showWithCallback(afterRequest);
        // AFTER_REQUEST also runs the callback before showWithCallback returns.
        assertEquals(1, afterRequest.runs);

        // ON_EVENT waits for a failed load; a failed show does not run it.
        ReadyInterstitial onEvent = new ReadyInterstitial(CallbackMode.ON_EVENT);
        Counter event = new Counter();
        onEvent.showWithCallback(event);
        onEvent.onShowFailed();
        assertEquals(0, event.runs);
        onEvent.onLoadFailed();
        onEvent.onLoadFailed();
        // Two failed loads still give only one run.
        assertEquals(1, event.runs);

        ReadyInterstitial onDismiss = new ReadyInterstitial(CallbackMode.ON_DISMISS);
        Counter dismiss = new Counter();
        onDismiss.showWithCallback(dismiss);
        // Not run at show time.
        assertEquals(0, dismiss.runs);
        onDismiss.onShowFailed();
        onDismiss.onLoadFailed();
        // One run once both the show and a load have failed; the test does not tell which call ran
        // it.
        assertEquals(1, dismiss.runs);
    }

    @Test
    public void theAudioReceiverKeepsThePausedItemOnlyWhileAPauseIsAwaited() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // The static fields are set by hand so the test controls the manager, the receiver and the
        // pending state.
        InterstitialHelperBase.localBroadcastManager = manager;
        InterstitialHelperBase.audioServiceReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // Registered on the same manager the broadcasts go through, with a filter that matches
        // playbackIntent's action.
        manager.registerReceiver(InterstitialHelperBase.audioServiceReceiver, new IntentFilter(""));
        InterstitialHelperBase.pendingAudioItem = null;
        InterstitialHelperBase.awaitingPause = true;
        AudioItem first = new AudioItem();
        AudioItem second = new AudioItem();

        manager.sendBroadcastSync(playbackIntent("Playing", first));
        // A Playing state is ignored.
        assertNull(InterstitialHelperBase.pendingAudioItem);
        manager.sendBroadcastSync(playbackIntent("Paused", first));
        manager.sendBroadcastSync(playbackIntent("Paused", second));
        // The first pause is kept and clears awaitingPause, so the second pause cannot replace it.
        assertSame(first, InterstitialHelperBase.pendingAudioItem);
        assertFalse(InterstitialHelperBase.awaitingPause);

        InterstitialHelperBase.awaitingPause = true;
        // Unregistering nulls the receiver, so the later pause is not delivered even though a
        // pause is awaited.
        InterstitialHelperBase.unregisterAudioReceiver();
        manager.sendBroadcastSync(playbackIntent("Paused", second));
        assertSame(first, InterstitialHelperBase.pendingAudioItem);
        assertNull(InterstitialHelperBase.audioServiceReceiver);
    }

    /** The player's broadcast: its state and item, under the keys the receiver reads. */
    private static Intent playbackIntent(final String state, final AudioItem item) {
        // The overridden getters return the state and item for any key, so the test does not
        // depend on the key names.
        return new Intent("") {
            @Override
            public String getStringExtra(String name) {
                return state;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Parcelable> T getParcelableExtra(String name) {
                // Unchecked cast; the caller's expected type decides T.
                return (T) item;
            }
        };
    }
}
