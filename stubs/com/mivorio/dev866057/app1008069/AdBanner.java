// Stand-in for the banner ad service, which is not rebuilt here: it shows no ad and leaves each
// container empty and hidden.
package com.mivorio.dev866057.app1008069;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdBanner {
    private AdBanner() {
    }

    public static void setup(Activity activity, LinearLayout container) {
        attach(activity, container);
    }

    public static void setup(Activity activity, LinearLayout container, AdConfig.AdSize size) {
        attach(activity, container);
    }

    public static void attach(Activity activity, LinearLayout container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    public static void refresh() {
    }

    public static void resume() {
    }
}
