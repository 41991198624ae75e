/*
 * Tests setting a photo as wallpaper and sharing it, from both the viewer and the index's
 * long-press menu. A saved photo is compared byte for byte with its asset under PHOTOS, and shared
 * photos are read back through the app's content provider. Storage permission is granted or
 * withheld through Robolectric's shadows, so the same actions can be tested with the permission
 * already granted, requested, or explained first. Pager positions and menu ids are zero-based
 * while asset names count from one: position 1 is photo_2.jpg.
 */
package com.mivorio.dev866057.app1008069;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAndShareTest {
    /**
     * Asset folder of the photos. It ends in a slash so that a file name can be appended directly,
     * both for asset reads and for provider URIs.
     */
    private static final String PHOTOS = "Gallery209984/gallery_1008069_866057_209984/";
    private final Application app = RuntimeEnvironment.getApplication();

    private File savedCopy(String name) {
        // The folder under the public Pictures directory where the tests expect the app to write
        // its copies.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cute Boy Wallpaper HD");
        return new File(folder, name);
    }

    /**
     * Reads in 8192-byte chunks until read returns -1, then closes the stream. The stream is not
     * closed if a read throws.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private byte[] asset(String name) throws IOException {
        return read(app.getAssets().open(PHOTOS + name));
    }

    /** A long-press menu item of the index: group 1 sets the wallpaper, 3 shares; the id is the photo. */
    private static RoboMenuItem indexMenuItem(int group, int position) {
        // RoboMenuItem's constructor argument becomes the item id, which the index reads as the
        // photo position; for example, indexMenuItem(1, 2) asks to set photo_3.jpg.
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(group);
        return item;
    }

    @Test
    public void viewerCopiesTheCurrentPhotoAndOffersItToSetAs() throws Exception {
        // The permission is granted before the viewer opens, so the menu action saves straight
        // away without prompting.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery209984_Content viewer = PhotoViewerTest.openViewer(1).get();

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        // Viewer position 1 is photo_2.jpg, and the first copy is named wallpaper.jpg.
        assertArrayEquals(asset("photo_2.jpg"), read(new FileInputStream(savedCopy("wallpaper.jpg"))));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ATTACH_DATA intent, which lets the user pick the app that sets the
        // photo.
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The copy is also inserted through the content resolver, and the "_data" value of the
        // first insert is its absolute path.
        assertEquals(savedCopy("wallpaper.jpg").getAbsolutePath(),
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));

        // A second save does not overwrite the first: the new copy is written as wallpaper1.jpg.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertArrayEquals(asset("photo_2.jpg"), read(new FileInputStream(savedCopy("wallpaper1.jpg"))));
    }

    @Test
    public void indexAsksForStorageThenSetsTheChosenPhoto() throws Exception {
        Gallery209984 gallery = Robolectric.buildActivity(Gallery209984.class).setup().get();
        // Group 1 with id 2 asks to set photo_3.jpg. Without the permission, the index requests it
        // with code 2 and writes nothing yet.
        gallery.onContextItemSelected(indexMenuItem(1, 2));
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertFalse(savedCopy("wallpaper.jpg").exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the grant arrives with code 2, the pending action resumes and saves photo_3.jpg,
        // the photo chosen before the request.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asset("photo_3.jpg"), read(new FileInputStream(savedCopy("wallpaper.jpg"))));
    }

    @Test
    public void anExplanationDueIsShownBeforeTheRequest() {
        // With a rationale due, the viewer shows an explanation dialog instead of requesting the
        // permission right away.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery209984_Content viewer = PhotoViewerTest.openViewer(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs whatever the positive button posted, and only after that is the
        // permission request (code 2) recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void onlyAWallpaperTheAppSetItselfIsToasted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No app takes the chooser, so the viewer sets the wallpaper itself.
        shadowOf(app).checkActivities(true);
        Gallery209984_Content viewer = PhotoViewerTest.openViewer(0).get();

        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A wallpaper change that the app did not start shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // After the viewer sets the wallpaper itself, the next change broadcast shows the success
        // toast.
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A later broadcast adds no second toast, so the toast belongs to one set only.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void indexSharesThePhotoThroughTheAssetProvider() {
        Gallery209984 gallery = Robolectric.buildActivity(Gallery209984.class).setup().get();
        // Group 3 with id 1 shares photo_2.jpg.
        assertTrue(gallery.onContextItemSelected(indexMenuItem(3, 1)));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI uses the authority
        // com.mivorio.dev866057.app1008069.provider.FileAssetProvider, followed by the asset path,
        // so the receiving app reads the photo straight from the assets.
        assertEquals(Uri.parse("content://com.mivorio.dev866057.app1008069.provider.FileAssetProvider/" + PHOTOS + "photo_2.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void otherAppsReadSharedPhotosThroughTheProvider() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        String base = "content://com.mivorio.dev866057.app1008069.provider.FileAssetProvider/" + PHOTOS;
        Uri photo = Uri.parse(base + "photo_1.jpg");

        // With a null projection, the single row carries the display name, size and MIME type
        // checked below.
        Cursor cursor = resolver.query(photo, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
        // The reported size must equal the asset's byte length.
        assertEquals(asset("photo_1.jpg").length, cursor.getLong(cursor.getColumnIndex("_size")));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        assertEquals("image/jpeg", resolver.getType(photo));
        assertArrayEquals(asset("photo_1.jpg"), read(resolver.openInputStream(photo)));

        Uri missing = Uri.parse(base + "missing.jpg");
        try {
            // A missing asset must fail with FileNotFoundException, whose message is
            // unable_to_open_file formatted with the requested URI.
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException expected) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), expected.getMessage());
        }
    }
}
