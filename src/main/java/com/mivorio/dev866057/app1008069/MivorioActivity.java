/*
 * Fixes the creation order every screen follows: theme, then the subclass's layout, then its
 * title, then ads when a banner is wanted. Subclasses supply the module list, labels, layout and
 * flags through the abstract methods.
 */
package com.mivorio.dev866057.app1008069;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: theme, layout, title, Up navigation and ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Decides from the app's ad network whether a banner is shown.
     */
    public static class AdHelper {
        /**
         * Any value other than "none" counts, including null, since equals on the literal returns
         * false for null.
         */
        public boolean isBannerEnabled(Context context, String network) {
            return !"none".equals(network);
        }
    }

    public abstract String[] getActivityClassNames();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean hasBanner();

    protected abstract void setLayout();

    protected abstract boolean isNavigationEnabled();

    public void setupAds() {
    }

    // This app has no background image, so screens use the unpinned no-image detail theme.
    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before any view is created.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // The layout goes first so that setTitle and setupAds act on inflated views.
        setLayout();
        setTitle(getActivityTitle());
        if (hasBanner()) {
            // Does nothing here; a subclass overrides setupAds to add the banner.
            setupAds();
        }
    }

    /**
     * onCreate does not call this; a subclass calls it once its action bar exists.
     */
    protected void setupToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isNavigationEnabled()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void initAdUnitId() {
        InterstitialHelper interstitial = InterstitialHelper.get();
        // Loads an ad only when the helper reports that one is available.
        if (interstitial.isAvailable()) {
            interstitial.loadAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled here first; other items fall through to the framework.
        return AppIdResolver.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
