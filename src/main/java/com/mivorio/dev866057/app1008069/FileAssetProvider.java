/*
 * Content provider that exposes files bundled in the app's assets, mapping a content URI's path,
 * minus its leading slash, to an asset name. Both open methods return an AssetFileDescriptor from
 * the AssetManager cached in onCreate and turn any failure into FileNotFoundException with a
 * localized message. query reports one row of metadata for the URI, and getType reports image/jpeg
 * for every URI. Insert, update, delete and openFile change nothing and return zero or null.
 */
package com.mivorio.dev866057.app1008069;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    private static String getOpenFailureMessage(Uri uri) {
        // Formats the unable_to_open_file string with the URI, using the application-wide context
        // rather than this provider's.
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * delete and update report zero affected rows and insert returns no URI.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Caches the AssetManager for all later calls; returning true reports a successful load.
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String fileName = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        }
        else {
            try {
                return this.assetManager.openFd(fileName);
            }
            catch (IOException ioe) {
                // IOException from openFd, such as for a missing asset, is rethrown as
                // FileNotFoundException, the only checked exception this method declares.
                throw new FileNotFoundException(getOpenFailureMessage(uri));
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String fileName = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        }
        else {
            try {
                return this.assetManager.openFd(fileName);
            }
            catch (IOException ioe) {
                throw new FileNotFoundException(getOpenFailureMessage(uri));
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String filePath = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        // A length of 0 stands for an empty asset or one that could not be opened, since the
        // IOException is swallowed; either way a row is still returned.
        long length = 0;
        if (filePath != null) {
            try {
                AssetFileDescriptor afd = this.assetManager.openFd(filePath);
                if (afd != null) {
                    length = afd.getLength();
                    // The descriptor is opened only to read its length and is closed at once.
                    afd.close();
                }
            }
            catch (IOException e) {
            }
        }
        // The _size column appears only when a non-zero length was found; projection, selection
        // and sortOrder are ignored. Display name and _data both hold the last path segment, e.g.
        // a.jpg.
        String[] columns = length == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] values = length == 0
                ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                : new Object[]{uri.getLastPathSegment(), Long.valueOf(length), "image/jpeg", uri.getLastPathSegment()};
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
