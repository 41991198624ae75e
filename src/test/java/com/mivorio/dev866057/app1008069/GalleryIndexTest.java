/*
 * Checks that the gallery grid shows a loaded thumbnail for every index file, and that tapping one
 * starts the content activity with that position.
 */
package com.mivorio.dev866057.app1008069;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {

    @Test
    public void showsOneThumbnailPerIndexFileAndATapOpensThatPhoto() throws Exception {
        // setup drives the activity through create, start, resume and visible, so the grid gets
        // laid out.
        Gallery209984 gallery = Robolectric.buildActivity(Gallery209984.class).setup().get();
        RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        int count = gallery.getResources().getStringArray(R.array.Gallery209984_photo_index_files).length;
        // Every thumbnail must be attached as a child, so all of them must fit on the test screen.
        assertEquals(count, recycler.getChildCount());

        for (int i = 0; i < count; i++) {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            awaitLoad(thumbnail);
            assertNotNull(thumbnail.getDrawable());
            // A null tag shows that ImageLoadTask accepted the image.
            assertNull(thumbnail.getTag());
        }

        recycler.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery209984_Content.class.getName(), started.getComponent().getClassName());
        // The position travels in the "index_position" extra; -1 would mean the extra is missing.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    /** Lets AssetBitmapLoader's thread decode the image, then runs its result on the main looper. */
    static void awaitLoad(ImageView view) throws InterruptedException {
        // Polls at most 3000 times at 10 ms each, about 30 s, and stops as soon as a drawable
        // appears.
        for (int i = 0; i < 3000 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            // Idling runs the listener call that the loader posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
