/*
 * Robolectric tests of the launch screen: its title and single module tile, the share menu's
 * chooser, and how the column grid manager sets its span count from the view width.
 */
package com.mivorio.dev866057.app1008069;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void launchShowsTheGalleryTileAndATapOpensTheGallery() throws Exception {
        Activity dashboard = StartApp.launch();
        assertEquals(dashboard.getString(R.string.app_name), dashboard.getTitle().toString());
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // Exactly one tile is expected, so the module array has one entry.
        assertEquals(1, recycler.getChildCount());
        TextView tile = (TextView) recycler.getChildAt(0);
        // The tile text is the manifest label of the gallery activity, not its class name.
        assertEquals(dashboard.getString(R.string.Gallery209984_activity_title), tile.getText().toString());

        tile.performClick();
        // The click goes through ActivityLauncher, so this holds only if the interstitial helper
        // runs the callback during the click.
        assertEquals(Gallery209984.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareItemOffersTheAppToOtherApps() throws Exception {
        Activity dashboard = StartApp.launch();
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // The chooser carries the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared link must end with this app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.mivorio.dev866057.app1008069"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void columnsFollowTheViewWidthOnPhones() {
        // A 1080 px wide phone screen (360 dp at 3x) with 3 columns desired: 360 px is ideal.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 3);
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        view.setLayoutManager(manager);
        // The test sets the view reference itself rather than relying on the manager to find it.
        manager.recyclerViewRef = new WeakReference<>(view);

        // Not laid out yet: the desired count stays, and the next layout recalculates it.
        assertEquals(3, manager.calculateSpanCount(3));
        // At 2000 px the view fits about 5.6 ideal 360 px columns, and the manager reports 6.
        view.layout(0, 0, 2000, 100);
        // The recount waits for a global-layout callback, which the test fires by hand.
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(6, manager.getSpanCount());

        view.layout(0, 0, 1000, 100);
        // At 1000 px, about 2.8 ideal columns, the count comes back as 3.
        assertEquals(3, manager.calculateSpanCount(3));
    }
}
