/*
 * Shows the bundled gallery images as thumbnails in a RecyclerView; a tap opens a detail activity
 * and a long press offers "set as wallpaper" and "share" context actions. The wallpaper action
 * first secures write-storage permission, keeping the chosen index in pendingPosition across the
 * asynchronous request, then calls applyWallpaper. applyWallpaper either streams the asset
 * straight into WallpaperManager or copies it to public Pictures, registers it in MediaStore and
 * hands it to a "Set as" chooser. The wallpaperPending flag is shared with WallpaperChangeReceiver
 * so that a success toast appears only for wallpaper changes this screen started through
 * setStream.
 */
package com.mivorio.dev866057.app1008069;

import android.Manifest;
import android.app.Dialog;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery209984 extends MivorioActivity implements PhotoClickListener {
    /**
     * Set to 2 just before a permission request; the rationale dialog's listener reads it, and
     * onRequestPermissionsResult handles code 2 as the wallpaper request.
     */
    int requestCode;
    /**
     * -1 means not yet resolved; onCreate resolves it once through AppIdResolver.
     */
    int adUnitId = -1;


    private int selectedIndex = -1;

    /**
     * Static so the static nested view holder can read it when it decides whether to register a
     * context menu.
     */
    private static boolean shareEnabled = true;
    /**
     * Assigned once in the static initializer from AppFlags; it gates menu registration, the menu
     * entry, the context handler and applyWallpaper itself.
     */
    private static boolean wallpaperEnabled;
    /**
     * Raised just before a setStream call and lowered by the receiver after it shows the success
     * toast, or by the IOException handler; the chooser route never raises it.
     */
    private boolean wallpaperPending = false;

    /**
     * Receiver for wallpaper changes - notifies if user sets new wallpaper
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Only set up when the layout contains R.id.recycler; later code in onCreate checks for null.
     */
    protected RecyclerView recycler;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;
    /**
     * Side of each square thumbnail in pixels, computed in onCreate from the screen width and
     * passed to the adapter.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 - list layout, 1 - grid layout
     */
    private int layoutType = 1;


    private Uri copyAssetToPictures(int index, boolean isWallpaper) {
        Uri result = null;
        File newFile = null;

        String oldFileName = photoPath(index);

        if (oldFileName != "") {
            Uri uri = Uri.parse(oldFileName);

            if (uri != null) {
                String lastSegment = uri.getLastPathSegment();
                int extPos = lastSegment.lastIndexOf(".");
                String fileName = lastSegment, ext = lastSegment.substring(extPos);

                if (isWallpaper) {
                    if (lastSegment == null || "".equals(lastSegment)) {
                        fileName = "wallpaper";
                        ext = ".jpg";
                    } else {
                        fileName = "wallpaper";
                        ext = lastSegment.substring(extPos);
                    }
                } else {
                    if (lastSegment == null || "".equals(lastSegment)) {
                        fileName = "image";
                        ext = ".jpg";
                    }
                }


                File directory;
                // The public Pictures directory API exists from FROYO on; older releases build the
                // same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    directory =
                            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Boy Wallpaper HD");
                else
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Boy Wallpaper HD");

                // Creates the folder tree on first use so that the existence checks and the
                // FileOutputStream have a parent directory.
                if (!directory.exists()) directory.mkdirs();
                String filePath = directory.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFilePath(filePath, fileName, ext);
                }

                if (filePath != null) {
                    Uri fileUri = Uri.parse(filePath);
                    if (fileUri != null) {
                        newFile = new File(fileUri.getPath());
                    }
                    result = fileUri;
                }

                if (newFile != null) {
                    try {
                        AssetFileDescriptor descr = getResources().getAssets().openFd(oldFileName);
                        // On an IOException the partly written file is deleted, but result still
                        // holds its Uri and is returned.
                        copyStream(descr, newFile);
                        // The scan broadcast lets the MediaStore pick up the new file;
                        // applyWallpaper looks it up by path and inserts a row itself if it is not
                        // indexed yet.
                        sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                result));
                    } catch (IOException e) {
                        e.printStackTrace();
                        newFile.delete();
                    }
                }
            }
        }
        return result;
    }

    private static String uniqueFilePath(String directory, String fileName, String ext) {
        File testFile = new File(directory, fileName + ext);
        int counter = 0;

        while (testFile.exists()) {
            counter++;
            testFile = new File(directory, fileName + counter + ext);
        }

        return "file://" + directory + File.separator + fileName + (counter > 0 ? counter : "") + ext;
    }

    /**
     * Copies the asset into dest through buffered streams in 8 KB chunks. Both streams are closed
     * in finally, the input first. Any IOException is logged and rethrown so that
     * copyAssetToPictures can delete the partial file.
     */
    private static void copyStream(AssetFileDescriptor source, File dest) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(source.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(dest));
            for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
                output.write(buffer, 0, read);
            }
        } catch (IOException ee) {
            ee.printStackTrace();
            throw ee;
        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException ee) {
                ee.printStackTrace();
                throw ee;
            }
        }
    }

    /**
     * Maps a gallery index to its asset path using the photo_files array and returns "" for an
     * empty entry; an index outside the array throws. The adapter draws thumbnails from a
     * different array (photo_index_files), so positions passed back from the grid assume the two
     * arrays list the same photos in the same order.
     */
    private String photoPath(int index) {
        String result = "";
        String[] photoPaths = getResources().getStringArray(R.array.Gallery209984_photo_files);

        if (photoPaths[index] != "") {
            result = "Gallery209984/gallery_1008069_866057_209984/" + photoPaths[index];
        }

        return result;
    }


    /**
     * Two routes, both skipped when wallpaperEnabled is false. On releases before GINGERBREAD
     * without attach-data support, the asset bytes go straight to WallpaperManager.setStream.
     * Otherwise the asset is copied to Pictures, given a MediaStore content Uri and offered
     * through an ACTION_ATTACH_DATA chooser. If no activity takes that intent, a custom picker or
     * a direct setStream is used instead.
     */
    private void applyWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.hasAttachDataSupport()) {
                String fileName = photoPath(index);
                if (fileName != "") {
                    try {
                        // Raised before setStream so that the ACTION_WALLPAPER_CHANGED broadcast
                        // which follows is recognised as this screen's change and toasted; it is
                        // lowered again if the asset cannot be read.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(fileName);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String fileName = photoPath(index);

                    if (fileName != "") {
                        // wallpaperEnabled is true on this path, so the copy is named "wallpaper"
                        // plus the asset's extension.
                        Uri wallpaperPhotoUri = copyAssetToPictures(index, wallpaperEnabled);


                        File pictFile = new File(wallpaperPhotoUri.getPath());
                        String filePath = pictFile.getAbsolutePath();
                        long imgId = -1l;
                        Uri imgStoreUri = null;
                        // Looks for an existing MediaStore row for this exact path, for example
                        // one the scanner has already made, so that a second row for the same file
                        // is not inserted.
                        Cursor mediaStoreCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                                new String[]{filePath}, null);
                        if (mediaStoreCursor != null && mediaStoreCursor.moveToFirst()) {
                            int idColumnIndex = mediaStoreCursor.getColumnIndex(MediaStore.Images.Media._ID);
                            imgId = mediaStoreCursor.getInt(idColumnIndex);
                            // Builds a content Uri such as EXTERNAL_CONTENT_URI/42 from the row
                            // id.
                            imgStoreUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imgId));
                        } else if (pictFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            imgStoreUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (mediaStoreCursor != null) mediaStoreCursor.close();

                        if (imgStoreUri != null) {
                            // ATTACH_DATA is the "Set as" action; it gets a content Uri because
                            // other apps will open the file. The "mimeType" extra repeats the type
                            // for handlers that read it there, and the grant flags let the chosen
                            // app open the Uri.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(imgStoreUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK is added to the chooser intent before it starts.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooserIntent);

                            } catch (ActivityNotFoundException e) {
                                // Reached only when no activity can handle the chooser. A custom
                                // picker is preferred; otherwise the asset is streamed into
                                // WallpaperManager as on the old-release route.
                                if (WallpaperSupport.hasCustomPicker()) {
                                    WallpaperSupport.openCustomPicker(this);
                                } else try {
                                    if (fileName != "") {
                                        try {
                                            wallpaperPending = true;
                                            InputStream in = getResources().getAssets().open(fileName);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(in);
                                            } finally {
                                                in.close();
                                            }
                                        } catch (IOException ee) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ne) {


                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery209984_activity_title);
    }

    @Override
    protected final boolean hasBanner() {
        // The banner decision is delegated to the shared AdHelper with the placement key "none".
        return adHelper.isBannerEnabled(this, "none");
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected final boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public final void setupAds() {
        super.setupAds();
        // Attaches the banner to contentAdLayout after the base ad setup; onCreate makes the same
        // call.
        AdBanner.setup(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        // Resolves the ad unit id only once; initAdUnitId runs after it.
        if (adUnitId == -1) adUnitId = AppIdResolver.resolve(this);
        initAdUnitId();

        recycler = (RecyclerView) findViewById(R.id.recycler);
        if (recycler != null) {
            Display d = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Thumbnail side starts at a third of the shorter screen dimension; columns are then
            // rounded up and the side is shrunk to fill the width. For 1080x1920:
            // min(360,640)=360, 1080/360=3 columns, 3 is not less than 3.0, so the side stays 360.
            // For 1000x1920: 333, 1000/333=3, and 3 < 3.003 gives 4 columns of 250. In landscape
            // 1920x1080: 360, 5 < 5.33 gives 6 columns of 320.
            thumbnailSize = Math.min(d.getWidth() / 3, d.getHeight() / 3);
            columnCount = d.getWidth() / thumbnailSize;
            if (columnCount < (double) d.getWidth() / thumbnailSize) columnCount++;

            thumbnailSize = d.getWidth() / columnCount;

            // The RecyclerView's own size does not depend on the adapter contents, so changes to
            // the item count do not trigger a relayout of the view itself.
            recycler.setHasFixedSize(true);

            // layoutType is fixed at 1, so a GridLayoutManager with columnCount spans is used; 0
            // or any other value gives a vertical list.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recycler.setLayoutManager(layoutManager);
            photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
            // Spacing is added only in grid mode, so list rows keep no gaps.
            if (layoutType == 1)
                recycler.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            recycler.setAdapter(photoAdapter);
        }

        //Ads
        AdBanner.setup(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * The gallery index picked from the context menu. It is kept here because the wallpaper may
     * only be applied later, in onRequestPermissionsResult.
     */
    private int pendingPosition;

    /**
     * Adapter with one square thumbnail cell per entry of the photo_index_files array. Clicks and
     * context menus are passed back through the PhotoClickListener and the activity's context-menu
     * callbacks.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Holds one cell's ImageView and forwards taps and long-press menu creation for that
         * cell's current adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View view, int size, PhotoClickListener listener) {
                super(view);

                clickListener = listener;

                view.setOnClickListener(this);

                // A context menu is registered only when at least one of the two actions is
                // enabled, so with both off a long press shows nothing.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    int pos = getAdapterPosition();
                    clickListener.openPhotoDetail(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The item id carries the adapter position and the group id picks the action (1
                // wallpaper, 3 share); onContextItemSelected decodes both and ignores an id of -1.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
            }
        }

        private AssetBitmapLoader imageLoader = null;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        /**
         * Thumbnails come from this array, while photoPath uses photo_files for the full-size
         * asset at the same index.
         */
        int photoFilesArrayId = R.array.Gallery209984_photo_index_files;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int _thumbnailSize, PhotoClickListener _clickListener) {

            inflater = LayoutInflater.from(context);

            imageLoader = AssetBitmapLoader.create(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            thumbnailSize = _thumbnailSize;
            clickListener = _clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
            PhotoViewHolder holder = (PhotoViewHolder) _holder;
            if (holder != null && holder.thumbnail != null) {
                // The view is tagged with the path it should show while a load may still be
                // pending. The tag is cleared when the loader hands back a drawable at once and it
                // is set directly.
                String photoFileName = "Gallery209984/gallery_1008069_866057_209984/" + photoFiles[position];
                ImageLoadTask loadTask = new ImageLoadTask(holder.thumbnail, photoFileName);
                holder.thumbnail.setTag(photoFileName);
                BitmapDrawable bitmap = imageLoader.load(photoFileName, loadTask);
                if (bitmap != null) {
                    holder.thumbnail.setImageDrawable(bitmap);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // One cell per entry of the thumbnail array.
            return photoFiles.length;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Position as encoded by onCreateContextMenu; -1 skips all handling and falls through to
        // super.
        int pos = item.getItemId();
        if (pos != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Must match case 2 in onRequestPermissionsResult, or the granted result
                        // would not reach applyWallpaper.
                        requestCode = 2;
                        final String[] PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // Stored before any permission work, because on the request path the
                        // wallpaper is applied later from onRequestPermissionsResult.
                        pendingPosition = pos;
                        if (ContextCompat.checkSelfPermission(Gallery209984.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Permission is not granted
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.

                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case Dialog.BUTTON_POSITIVE:
                                                // Reads the requestCode field, which is 2 at this
                                                // point, so the result is routed the same way as a
                                                // direct request.
                                                ActivityCompat.requestPermissions(Gallery209984.this, PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE
                                                        , requestCode);
                                                break;
                                            case Dialog.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };

                                new AlertDialog.Builder(Gallery209984.this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create().show();

                            } else {

                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                            return true;
                        } else {
                            // Permission is already held, so the wallpaper is applied right away.
                            applyWallpaper(pendingPosition);
                        }
                    }
                    return true;
                // Group 2 is consumed without any action; onCreateContextMenu adds only groups 1
                // and 3.
                case 2:
                    return true;

                case 3:
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String fileName = photoPath(pos);
                            if (fileName != "") {
                                // The image is shared as a content Uri for the app's
                                // FileAssetProvider with the asset path appended, and the type is
                                // always declared image/jpeg whatever the file's extension.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev866057.app1008069.provider.FileAssetProvider/" + fileName));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null)
                            startActivity(intent);
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Detects wallpaper change
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Only changes flagged by a setStream call in this screen give a toast; wallpaper
            // changes made in other ways are ignored.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    static {
        // Runs once when the class loads, before any view holder or menu reads the flag.
        wallpaperEnabled = !AppFlags.isWallpaperDisabled();
    }

    /**
     * One AdHelper instance is shared by all instances of this activity.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

    /**
     * The detail activity class is looked up at runtime as this class's name plus "_Content", and
     * the tapped index is passed in the "index_position" extra. CLEAR_TOP reuses an existing
     * instance in the task. If the class cannot be found, the tap does nothing.
     */
    @Override
    public final void openPhotoDetail(int index) {
        Class clazz = null;
        try {
            clazz = Class.forName("com.mivorio.dev866057.app1008069." + "Gallery209984" + "_Content");
            Intent intent = new Intent(this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Uses the index saved in pendingPosition when the menu item was chosen, since
                    // the result arrives asynchronously.
                    applyWallpaper(pendingPosition);

                }
                return;
            }
            default:
                // Other request codes go to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
