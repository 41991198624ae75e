/*
 * Robolectric tests for the photo viewer activity Gallery209984_Content. openViewer builds the
 * activity with an "index_position" extra and runs it through setup, and returns the controller so
 * a test can recreate it. currentPage reads the view of the fragment at the pager's current
 * position, so each test checks what is on screen rather than what the adapter holds. The tests
 * cover the first photo shown, hiding captions across a recreation, paging, and Up navigation.
 */
package com.mivorio.dev866057.app1008069;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * setup() drives the activity through create, start and resume, so the pager and its first
     * pages exist before any test looks at them.
     */
    static ActivityController<Gallery209984_Content> openViewer(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery209984_Content.class)
                .putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery209984_Content.class, intent).setup();
    }

    static View currentPage(Gallery209984_Content viewer) {
        // The fragment comes from the pager's own adapter at the pager's current item, so this
        // follows whatever page setCurrentItem last selected; the view is read from that fragment.
        Fragment page = (Fragment) viewer.pagerAdapter.instantiateItem(viewer.pager, viewer.pager.getCurrentItem());
        return page.getView();
    }

    @Test
    public void opensOnTheGivenPhotoWithItsTitleCaptionAndImage() throws Exception {
        // Index 2 is the third photo, whose title and caption are "Blue" and "A blue placeholder
        // photo".
        Gallery209984_Content viewer = openViewer(2).get();
        View page = currentPage(viewer);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue placeholder photo", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The drawable is checked only after GalleryIndexTest.awaitLoad returns.
        GalleryIndexTest.awaitLoad(photo);
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void hiddenCaptionsStayHiddenAfterRecreation() {
        ActivityController<Gallery209984_Content> controller = openViewer(0);
        // clickMenuItem returns true only when the activity handles the item, so this also proves
        // the captions item exists.
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        assertEquals(View.GONE, currentPage(controller.get()).findViewById(R.id.photo_caption).getVisibility());

        // recreate destroys the activity and builds a new one from its saved state, so the checks
        // below read pages that belong to the new instance.
        controller.recreate();
        View page = currentPage(controller.get());
        assertEquals(View.GONE, page.findViewById(R.id.photo_caption).getVisibility());
        // The title is checked as well, because the captions toggle hides the title together with
        // the caption.
        assertEquals(View.GONE, page.findViewById(R.id.photo_title).getVisibility());
        // A page first built after the restart takes the state the activity saved.
        controller.get().pager.setCurrentItem(2, false);
        assertEquals(View.GONE, currentPage(controller.get()).findViewById(R.id.photo_caption).getVisibility());
    }

    @Test
    public void selectingAnotherPageShowsItsTitle() {
        Gallery209984_Content viewer = openViewer(0).get();
        // Page 1 of the zero-based pager is the second photo, titled "Green".
        viewer.pager.setCurrentItem(1);
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("Green", ((TextView) currentPage(viewer).findViewById(R.id.photo_title)).getText().toString());
    }

    @Test
    public void upReturnsToTheIndex() {
        Gallery209984_Content viewer = openViewer(0).get();
        // android.R.id.home is the Up item, and handling it should finish the viewer.
        assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));
        assertTrue(viewer.isFinishing());
    }
}
