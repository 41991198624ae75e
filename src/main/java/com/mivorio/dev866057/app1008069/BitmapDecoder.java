/*
 * Reads an image stream fully into memory, measures it without decoding pixels, then decodes it
 * once with a sample size that keeps halving the image until both sides fit. The static maxWidth
 * and maxHeight pair is separate state read through the getters; decode takes its own bounds as
 * parameters and never touches those fields.
 */
package com.mivorio.dev866057.app1008069;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images down-sampled by a power of two to fit the bounds; 0 leaves a side unbounded.
 */
public final class BitmapDecoder {
    /**
     * Package-visible and zero until something in the package assigns it; isDimensionsSet needs
     * both fields above zero.
     */
    static int maxWidth = 0;
    static int maxHeight = 0;

    private BitmapDecoder() {
    }

    public static boolean isDimensionsSet() {
        return maxWidth > 0 && maxHeight > 0;
    }

    public static int getMaxWidth() {
        return maxWidth;
    }

    public static int getMaxHeight() {
        return maxHeight;
    }

    /**
     * Reads the stream to the end but leaves it open, so the caller must close it.
     */
    public static Bitmap decode(InputStream in, int maxWidth, int maxHeight) throws IOException {
        // The stream is read once, so the bounds pass and the decode pass share its bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            bytes.write(buffer, 0, read);
        }
        byte[] data = bytes.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Data the decoder cannot read leaves the measured sizes at zero or below, so null comes
        // back instead of a bitmap.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        // Uses integer division: for 480x800 in a 300x300 bound the sample goes 1, 2, 4, which
        // gives 120x200. A bound of 0 drops its test, so a 0x0 bound keeps the sample at 1.
        while ((maxWidth > 0 && width / sample > maxWidth) || (maxHeight > 0 && height / sample > maxHeight)) {
            sample *= 2;
        }
        return sample;
    }
}
