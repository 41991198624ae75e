/*
 * Launch screen whose module list comes from a string-array resource. It keeps the action bar and
 * shows no Up arrow. Because it passes "none" as the network, it has no banner and no content ad.
 */
package com.mivorio.dev866057.app1008069;

/**
 * The screen the app starts on: a tile for each module of R.array.activity_000_classes.
 */
public class MainDashboardActivity extends DashboardActivity {
    /**
     * One static helper shared by all instances; the helper holds no state.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        // isBannerEnabled returns false for "none", so this is always false, and so is hasBanner.
        return adHelper.isBannerEnabled(this, "none");
    }

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getScreenName() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean hasBanner() {
        return adHelper.isBannerEnabled(this, "none");
    }

    @Override
    protected void setLayout() {
        // DashboardTest finds R.id.recycler in the screen this layout produces.
        setContentView(R.layout.dashboard_main);
    }

    @Override
    protected boolean isNavigationEnabled() {
        return false;
    }
}
