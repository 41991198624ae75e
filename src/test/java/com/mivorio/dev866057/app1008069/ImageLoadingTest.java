/*
 * Exercises the decoder's down-sampling, the loader's cache, and the loader's worker thread when
 * new requests arrive just as it drains its queue.
 */
package com.mivorio.dev866057.app1008069;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    /**
     * Asset folder holding the gallery's photos and thumbnails.
     */
    private static final String DIR = "Gallery209984/gallery_1008069_866057_209984/";
    private static final String PHOTO = DIR + "photo_1.jpg";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void decoderSamplesByThePowerOfTwoThatFitsTheBounds() throws Exception {
        // The photo is 480x800: 800/2 is still over 300, 800/4 fits.
        InputStream in = context.getAssets().open(PHOTO);
        Bitmap bitmap = BitmapDecoder.decode(in, 300, 300);
        // The width is 480/4.
        assertEquals(120, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());

        // Zero bounds turn sampling off, so the photo decodes at full size.
        Bitmap unbounded = BitmapDecoder.decode(context.getAssets().open(PHOTO), 0, 0);
        assertEquals(800, unbounded.getHeight());
    }

    @Test
    public void aSecondLoadIsAnsweredFromTheCache() throws Exception {
        AssetBitmapLoader loader = AssetBitmapLoader.create(context);
        ImageView view = new ImageView(context);
        view.setTag(PHOTO);
        // Nothing is cached yet, so load returns null and decodes in the background.
        assertNull(loader.load(PHOTO, new ImageLoadTask(view, PHOTO)));
        GalleryIndexTest.awaitLoad(view);
        BitmapDrawable loaded = (BitmapDrawable) view.getDrawable();
        assertNotNull(loaded);

        // A cached hit returns at once and never needs the listener, so null is passed.
        BitmapDrawable cached = loader.load(PHOTO, null);
        // The same bitmap object proves the cache served it rather than a new decode.
        assertSame(loaded.getBitmap(), cached.getBitmap());
    }

    @Test
    public void aLoadAskedForAsTheWorkerThreadEndsIsStillDecoded() {
        // Each result asks for the next photo at once, and the main looper is polled without a
        // pause, so the request comes while the worker thread is finding its queue empty.
        final String[] names = {"thumb_1.jpg", "photo_1.jpg", "thumb_2.jpg", "photo_2.jpg", "thumb_3.jpg", "photo_3.jpg"};
        // Twenty fresh loaders make it likely that the timing race occurs at least once.
        for (int round = 0; round < 20; round++) {
            final AssetBitmapLoader loader = AssetBitmapLoader.create(context);
            // A one-element array, so the anonymous listener can update the count.
            final int[] loaded = {0};
            loader.load(DIR + names[0], new AssetBitmapLoader.BitmapLoadListener() {
                @Override
                public void onLoaded(BitmapDrawable image) {
                    // Requests the next image from inside the callback, just as the worker may be
                    // exiting.
                    if (++loaded[0] < names.length)
                        loader.load(DIR + names[loaded[0]], this);
                }
            });
            // A 30 s limit keeps a lost request from hanging the test; the assertion then fails
            // instead.
            long end = System.currentTimeMillis() + 30000;
            while (loaded[0] < names.length && System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idle();
            // All six results must arrive in every round.
            assertEquals(names.length, loaded[0]);
        }
    }
}
