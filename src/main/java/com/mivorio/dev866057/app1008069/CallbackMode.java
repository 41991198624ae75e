/*
 * Int codes for when a pending callback runs: in the helper test, IMMEDIATE and AFTER_REQUEST run
 * it within showWithCallback, and the other two run it later.
 */
package com.mivorio.dev866057.app1008069;

/**
 * When an interstitial helper runs its pending callback; the values getState() returns.
 */
public final class CallbackMode {
    public static final int IMMEDIATE = 0;
    public static final int AFTER_REQUEST = 1;
    public static final int ON_EVENT = 2;
    public static final int ON_DISMISS = 3;

    private CallbackMode() {
    }
}
