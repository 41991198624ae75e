/*
 * Base activity for dashboard screens, where subclasses decide whether the action bar is hidden
 * and whether a content ad banner is attached. When the action bar is kept, onCreate finds this
 * activity's position in the list from getActivityClassNames and stores it in activityIndex. The
 * options menu gains a share action that starts a share intent. Other menu items go to
 * AppIdResolver before the superclass.
 */
package com.mivorio.dev866057.app1008069;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView backgroundImage;
    /**
     * -1 means no match in the list or not yet computed; it is only computed while the action bar
     * is kept, and only once.
     */
    int activityIndex = -1;

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        else if (this.activityIndex == -1) {
            // Entries are matched as names relative to the package; for example, with package a.b
            // the entry Home matches class a.b.Home, and the first match wins.
            String[] moduleTypes = getActivityClassNames();
            String currentClassName = getClass().getName();
            String basePackageName = getPackageName() + ".";

            int i = 0;
            int length = moduleTypes.length;
            while (i < length) {
                if (currentClassName.equals(basePackageName + moduleTypes[i])) {
                    break;
                }
                i++;
            }
            // Running off the end leaves i equal to length, so it is turned into the -1 no-match
            // value.
            if (i == length) {
                i = -1;
            }
            this.activityIndex = i;
        }
        if (shouldShowContentAd()) {
            // The cast assumes the view with id contentAdLayout exists in this activity's layout
            // and is a LinearLayout.
            AdBanner.attach(this, (LinearLayout) findViewById(R.id.contentAdLayout));
        }
        // Refresh runs whether or not this activity attached a banner.
        AdBanner.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Added after inflation, so the share item comes after the inflated items.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        // The superclass result is returned, so it decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.backgroundImage != null) {
            this.backgroundImage.setImageDrawable(null);
            this.backgroundImage.setBackgroundDrawable(null);
            this.backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item is handled here and reports true; other items are offered to
        // AppIdResolver first, then to the superclass, whose result is returned.
        if (item.getItemId() == R.id.share) {
            startActivity(AppFlags.createShareIntent(this));
        }
        else if (AppIdResolver.handleOptionsItem(this, item)) {
            return true;
        }
        else if (!super.onOptionsItemSelected(item)) {
            return false;
        }
        return true;
    }

    /**
     * The pause, resume, start and stop overrides only call the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
