package com.mivorio.dev866057.app1008069;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    private static final String PHOTO = "Gallery209984/gallery_1008069_866057_209984/photo_1.jpg";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void decoderSamplesByThePowerOfTwoThatFitsTheBounds() throws Exception {
        // The photo is 480x800: 800/2 is still over 300, 800/4 fits.
        InputStream in = context.getAssets().open(PHOTO);
        Bitmap bitmap = BitmapDecoder.decode(in, 300, 300);
        assertEquals(120, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());

        Bitmap unbounded = BitmapDecoder.decode(context.getAssets().open(PHOTO), 0, 0);
        assertEquals(800, unbounded.getHeight());
    }

    @Test
    public void aSecondLoadIsAnsweredFromTheCache() throws Exception {
        AssetBitmapLoader loader = AssetBitmapLoader.create(context);
        ImageView view = new ImageView(context);
        view.setTag(PHOTO);
        assertNull(loader.load(PHOTO, new ImageLoadTask(view, PHOTO)));
        GalleryIndexTest.awaitLoad(view);
        BitmapDrawable loaded = (BitmapDrawable) view.getDrawable();
        assertNotNull(loaded);

        BitmapDrawable cached = loader.load(PHOTO, null);
        assertSame(loaded.getBitmap(), cached.getBitmap());
    }
}
