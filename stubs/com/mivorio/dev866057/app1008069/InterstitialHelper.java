// Stand-in for the interstitial ad service, which is not rebuilt here: it never has an ad, so
// every callback runs by InterstitialHelperBase's rules for a failed load.
package com.mivorio.dev866057.app1008069;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {
    private static final InterstitialHelper instance = new InterstitialHelper();

    public static InterstitialHelper get() {
        return instance;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected int getState() {
        return CallbackMode.ON_DISMISS;
    }

    @Override
    protected boolean isAvailable() {
        return true;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void loadAd() {
        onLoadFailed();
    }

    @Override
    protected boolean tryShow(Activity activity) {
        return false;
    }
}
