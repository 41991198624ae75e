/*
 * Verifies that the app's Glide module from the manifest is applied, by checking the decode format
 * Glide ends up with.
 */
package com.mivorio.dev866057.app1008069;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void glideTakesUpTheManifestModuleAndDecodesToArgb8888() throws Exception {
        // Building the singleton reads the manifest's modules.
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // Glide keeps the format private; its own default is RGB_565.
        Field decodeFormat = Glide.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(glide));
    }
}
