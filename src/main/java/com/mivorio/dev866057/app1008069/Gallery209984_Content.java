/*
 * Shows the photos bundled in the app's assets in a swipe pager and lets the user share the
 * current photo or set it as wallpaper. Photos come from three parallel string-array resources
 * (files, titles, captions). PhotoPagerAdapter builds one PhotoViewerFragment per position and
 * keeps weak references so the caption toggle can reach pages that are still alive. Setting a
 * wallpaper first checks the storage-write permission. It then either streams the asset straight
 * into WallpaperManager, or copies it to Pictures, finds or creates its MediaStore row and opens
 * an ATTACH_DATA chooser. Caption visibility is kept across restarts under the "CaptionState"
 * bundle key.
 */
package com.mivorio.dev866057.app1008069;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery209984_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one helper is shared by every instance of this activity; here it is only asked
     * whether a banner is enabled.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    /**
     * Created in onCreate; the page, menu and permission callbacks below all assume onCreate has
     * already run.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 before any permission request; onRequestPermissionsResult checks for the literal 2,
     * so the two values must stay equal.
     */
    private int permissionRequestCode;
    int initialIndex = -1;
    /**
     * When true, onCreate jumps to the page given by the "index_position" intent extra.
     */
    private boolean restoreIndexFromIntent = true;
    /**
     * Wallpaper actions are on unless AppFlags disables them.
     */
    private boolean wallpaperEnabled = !AppFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabledByDefault = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set only by the direct WallpaperManager paths in setAsWallpaper, so a wallpaper set through
     * the ATTACH_DATA chooser gives no success toast. It is cleared by the receiver after the
     * toast, or right away when streaming fails.
     */
    private boolean wallpaperPending = false;
    /**
     * Overwritten in onCreate and onRestoreInstanceState, and handed to each new fragment in
     * getItem, so pages built later start in the current state.
     */
    private boolean captionsVisible = captionsEnabledByDefault;
    /**
     * Created in onCreate before the adapter, then passed into every fragment that getItem builds.
     */
    private AssetBitmapLoader imageLoader = null;

    /**
     * Copies the asset photo into a Pictures subfolder under a unique name and asks the media
     * scanner to index it. Returns null when the index has no photo; after a failed copy the
     * destination URI is still returned, but the partial file is deleted.
     */
    private Uri saveImageToStorage(int index, boolean forWallpaper) {
        String filePath = getPhotoPath(index);
        if (filePath == "") {
            return null;
        }
        Uri contentUri = Uri.parse(filePath);
        if (contentUri == null) {
            return null;
        }
        // For an asset path ending in "photo.png", the last segment is "photo.png" and the
        // extension taken from the last dot is ".png".
        String displayName = contentUri.getLastPathSegment();
        String extension = displayName.substring(displayName.lastIndexOf("."));
        // For a wallpaper the base name becomes "wallpaper" and the asset's extension is kept, so
        // "photo.png" is saved as "wallpaper.png", or as a numbered name if that file already
        // exists.
        if (forWallpaper) {
            if (displayName != null && !"".equals(displayName)) {
                extension = displayName.substring(displayName.lastIndexOf("."));
                displayName = "wallpaper";
            } else {
                extension = ".jpg";
                displayName = "wallpaper";
            }
        } else if (displayName == null || "".equals(displayName)) {
            extension = ".jpg";
            displayName = "image";
        }
        File destDirectory = null;
        // From API level 8 the public Pictures directory is asked for directly; older builds put
        // together the same path from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            destDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Boy Wallpaper HD");
        } else {
            destDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Cute Boy Wallpaper HD");
        }
        if (!destDirectory.exists()) {
            // mkdirs also creates any missing parent directories.
            destDirectory.mkdirs();
        }
        String destDirectoryPath = destDirectory.getAbsolutePath();
        if (destDirectoryPath != null) {
            String destContentUrl = buildUniqueFileUrl(destDirectoryPath, displayName, extension);
            Uri destContentUri = destContentUrl != null ? Uri.parse(destContentUrl) : null;
            File destFile = destContentUri != null ? new File(destContentUri.getPath()) : null;
            if (destFile != null) {
                try {
                    // openFd works only on assets stored uncompressed; for a compressed asset it
                    // throws FileNotFoundException, which the IOException handler below catches.
                    AssetFileDescriptor assetDescriptor = getResources().getAssets().openFd(filePath);
                    copyAssetToFile(assetDescriptor, destFile);
                    // The scan is asynchronous, so setAsWallpaper cannot count on the MediaStore
                    // row existing yet and inserts one itself when the query finds none.
                    Intent scanFileIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", destContentUri);
                    sendBroadcast(scanFileIntent);
                    return destContentUri;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    destFile.delete();
                }
            }
            return destContentUri;
        }
        return null;
    }

    // Appends a counter to the file name until no file of that name exists.
    private static String buildUniqueFileUrl(String path, String filename, String fileExtn) {
        int attempt = 0;
        String uniqueFilename = filename + fileExtn;
        File file = new File(path, uniqueFilename);
        while (true) {
            if (file.exists()) {
                attempt++;
                uniqueFilename = filename + attempt + fileExtn;
                file = new File(path, uniqueFilename);
            } else {
                return "file://" + path + File.separator + uniqueFilename;
            }
        }
    }

    /**
     * Positions outside the adapter's range are skipped, so onPageScrolled can pass position + 1
     * on the last page. Going through instantiateItem also refreshes fragmentRefs for that
     * position.
     */
    private void applyCaptionState(int index, boolean visible, boolean applyToSystemUi) {
        PhotoViewerFragment frag;
        if (index >= 0 && index < this.pagerAdapter.getCount() && (frag = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, index)) != null) {
            frag.setCaptionVisible(visible, applyToSystemUi);
        }
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetDescriptor, File file) throws IOException {
        OutputStream os = null;
        InputStream is = null;
        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(assetDescriptor.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int count = is.read(buffer);
                if (count != -1) {
                    os.write(buffer, 0, count);
                } else {
                    // Returning runs the finally block, whose close of the buffered output stream
                    // writes out the last buffered bytes; an IOException from either close is
                    // rethrown.
                    return;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // Rethrown so that saveImageToStorage's handler deletes the partial file.
            throw ex;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Adapter that builds pages from the photo resource arrays and records each live page in
     * fragmentRefs, so the activity can reach pages without keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by position. destroyItem clears the referent but leaves the key, so a lookup must
         * also check that get() is not null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentRefs = new HashMap<>();
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = Gallery209984_Content.this.getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery209984_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery209984_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery209984_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // This asset folder prefix must match the one in getPhotoPath, which share and
                    // wallpaper use for the same position.
                    String photoPath = "Gallery209984/gallery_1008069_866057_209984/" + photoFiles[position];
                    return PhotoViewerFragment.newInstance(photoPath, photoTitles[position], photoCaptions[position], Gallery209984_Content.this.captionsVisible, Gallery209984_Content.this.imageLoader);
                }
            }
            return null;
        }

        @Override
        public final int getCount() {
            Resources res = Gallery209984_Content.this.getResources();
            String[] photoFiles = res.getStringArray(R.array.Gallery209984_photo_files);
            return photoFiles.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment it already holds for this position, or one built
            // by getItem; either way the map's weak reference is replaced with one to that object.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment photoViewer = (PhotoViewerFragment) obj;
                WeakReference<Fragment> oldFragmentRef = this.fragmentRefs.get(position);
                if (oldFragmentRef != null) {
                    oldFragmentRef.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<>(photoViewer));
            }
            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }
    }

    /**
     * Listens for the system WALLPAPER_CHANGED broadcast and shows a toast only when this activity
     * set wallpaperPending, clearing the flag so a later, unrelated change shows nothing.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery209984_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery209984_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Returns a chooser that wraps an image/jpeg SEND intent whose stream is a content URI under
     * the app's provider authority followed by the asset path. It returns null when sharing is off
     * or the index has no photo.
     */
    private Intent createShareIntent(int index) {
        Intent intent = null;
        if (this.shareEnabled) {
            if (this.shareEnabled) {
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/jpeg");
                String urlPath = getPhotoPath(index);
                if (urlPath != "") {
                    intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev866057.app1008069.provider.FileAssetProvider/" + urlPath));
                } else {
                    intent = null;
                }
            }
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
            return null;
        }
        return null;
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's activeView field, then applies the caption state to the new page
        // without changing system UI.
        this.pager.activeView = null;
        applyCaptionState(position, this.captionsVisible, false);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a swipe is in progress both the current and the following page can be on screen,
        // so both get the caption state.
        applyCaptionState(position, this.captionsVisible, false);
        applyCaptionState(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery209984_activity_title);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final boolean isNavigationEnabled() {
        return true;
    }

    @Override
    protected final boolean hasBanner() {
        // Delegates to the shared ad helper, passing "none" as its second argument.
        return adHelper.isBannerEnabled(this, "none");
    }

    // The photo viewer always uses the pinned variant of the detail theme.
    @Override
    protected final int getThemeStyle() {
        int style = super.getThemeStyle();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return style;
    }

    @Override
    public final void setupAds() {
        // Runs the base ad setup first, then attaches the content-size ad to the contentAdLayout
        // container.
        super.setupAds();
        AdBanner.setup(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        // A saved "CaptionState" wins and defaults to true when the key is missing; on a fresh
        // start the class default is used.
        this.captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : this.captionsEnabledByDefault;
        this.imageLoader = AssetBitmapLoader.create(this);
        IntentFilter wallpaperFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registered here and unregistered in onDestroy; these two calls must stay paired.
        registerReceiver(this.wallpaperReceiver, wallpaperFilter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = (PhotoViewPager) findViewById(R.id.pager);
        // At density 2.0 the margin is 32 px.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        // The activity itself handles page changes so that captions follow the visible pages.
        this.pager.setOnPageChangeListener(this);
        if (this.restoreIndexFromIntent) {
            Bundle extras = getIntent().getExtras();
            int position = -1;
            if (extras != null) {
                // -1 means no position was given, and the pager then stays on its first page.
                position = extras.getInt("index_position", -1);
            }
            if (position != -1) {
                // Passing false jumps straight to the page without a scroll animation.
                this.pager.setCurrentItem(position, false);
            }
        }
        AdBanner.setup(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdSize.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            // The group id carries the action (1 is wallpaper, 3 is share) and both items have
            // item id 0, so onContextItemSelected dispatches on getGroupId.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The action applies to the pager's current item, whichever view opened the menu.
        int currentIndex = this.pager.getCurrentItem();
        if (currentIndex != -1) {
            Intent shareIntent = null;
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        requestWallpaperPermission();
                    }
                    return true;
                // Group 2 is consumed with no action.
                case 2:
                    return true;
                case 3:
                    if (this.shareEnabled && (shareIntent = createShareIntent(currentIndex)) != null) {
                        startActivity(shareIntent);
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // The captions item is shown only when captions are on by default, and the wallpaper
            // item only when wallpaper is enabled.
            if (!this.captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Added in code with id R.id.share so that onOptionsItemSelected's share case handles
            // it.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                // Keeps share on the toolbar rather than in the overflow.
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page also updates system UI (true); other live pages only change
                // their caption. Pages created later pick up the new value through getItem.
                this.captionsVisible = !this.captionsVisible;
                int currentIndex = this.pager.getCurrentItem();
                applyCaptionState(currentIndex, this.captionsVisible, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    // Only pages whose weak reference still holds a fragment are updated.
                    WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(i);
                    if (fragmentRef != null) {
                        fragment = fragmentRef.get();
                    }
                    PhotoViewerFragment photoViewer = (PhotoViewerFragment) fragment;
                    if (i != currentIndex && photoViewer != null) {
                        photoViewer.setCaptionVisible(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                requestWallpaperPermission();
                return true;
            case R.id.share:
                Intent shareIntent = createShareIntent(this.pager.getCurrentItem());
                startActivity(shareIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Uses one of two strategies: stream the asset into WallpaperManager, or save a copy and hand
     * its MediaStore URI to an ATTACH_DATA chooser. The pending flag is set before each stream so
     * the WALLPAPER_CHANGED receiver can confirm success.
     */
    private void setAsWallpaper(int index) {
        if (!this.wallpaperEnabled) {
            return;
        }
        // Below API level 9, and when WallpaperSupport reports no attach-data support, the asset
        // is streamed straight into WallpaperManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.hasAttachDataSupport()) {
            String filePath = getPhotoPath(index);
            if (filePath != "") {
                try {
                    this.wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(filePath);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    try {
                        wallpaperManager.setStream(inputStream);
                    } finally {
                        inputStream.close();
                    }
                    return;
                } catch (IOException ex) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            return;
        }
        if (this.wallpaperEnabled) {
            String filePath = getPhotoPath(index);
            if (filePath != "") {
                // wallpaperEnabled is true here, so the copy is saved under the "wallpaper" base
                // name.
                Uri intentUri = saveImageToStorage(index, this.wallpaperEnabled);
                File imageFile = new File(intentUri.getPath());
                String filename = imageFile.getAbsolutePath();
                Uri imageUri = null;
                // Looks up an existing MediaStore row whose _data column equals the copy's
                // absolute path and builds its content URI from the row id.
                Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filename}, null);
                if (c != null && c.moveToFirst()) {
                    int imageIdColumn = c.getColumnIndex("_id");
                    int imageId = c.getInt(imageIdColumn);
                    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                } else if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put("_data", filename);
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (c != null) {
                    c.close();
                }
                if (imageUri != null) {
                    // ATTACH_DATA lets the user choose which app uses the image, with read and
                    // write grants on the URI. NEW_TASK is added to the chooser intent.
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent wrappedIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    wrappedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(wrappedIntent);
                        return;
                    } catch (ActivityNotFoundException notFound) {
                        // When no activity handles the chooser, a custom picker is used if
                        // WallpaperSupport has one; otherwise the same direct stream as the
                        // older-platform branch is tried.
                        if (WallpaperSupport.hasCustomPicker()) {
                            WallpaperSupport.openCustomPicker(this);
                            return;
                        }
                        try {
                            String fallbackPath = getPhotoPath(index);
                            if (fallbackPath != "") {
                                try {
                                    this.wallpaperPending = true;
                                    InputStream inputStream = getResources().getAssets().open(fallbackPath);
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                    try {
                                        wallpaperManager.setStream(inputStream);
                                    } finally {
                                        inputStream.close();
                                    }
                                    return;
                                } catch (IOException ex) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            return;
                        } catch (NullPointerException e) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE. When it is granted, sets the current page as wallpaper at
     * once. When a rationale should be shown, requests the permission only after the dialog's OK.
     * Otherwise requests it directly; the answer arrives in onRequestPermissionsResult.
     */
    private void requestWallpaperPermission() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String promptMessage = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Any other button leaves the permission ungranted.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery209984_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery209984_Content.this.permissionRequestCode);
                                return;
                            default:
                                return;
                        }
                    }
                };
                new AlertDialog.Builder(this).setMessage(promptMessage).setPositiveButton(android.R.string.ok, handler).setNegativeButton(android.R.string.cancel, handler).create().show();
                return;
            }
            // Uses the literal 2, the same value stored in permissionRequestCode above.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            return;
        }
        int index = this.pager.getCurrentItem();
        setAsWallpaper(index);
    }

    /**
     * Example: if entry 0 is "a.jpg", index 0 gives
     * "Gallery209984/gallery_1008069_866057_209984/a.jpg". Out-of-range indexes give the sentinel
     * that callers test for before using a path.
     */
    private String getPhotoPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery209984_photo_files);
        if (index < 0 || index >= photoFiles.length || photoFiles[index] == "") {
            return "";
        }
        return "Gallery209984/gallery_1008069_866057_209984/" + photoFiles[index];
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here. A grant sets the wallpaper for the page current at
        // that moment, a denial does nothing, and any other code goes to the superclass.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(this.pager.getCurrentItem());
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and default as onCreate, and is set before the superclass restores
            // the rest of the state.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under the key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
