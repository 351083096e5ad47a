/*
 * A read-only content provider that serves the app's bundled assets, with the URI path naming the
 * asset. Every file is reported as a JPEG. query describes one file in a single-row cursor, and
 * the two open methods return the asset's descriptor. The insert, delete and update methods change
 * nothing. The asset manager is set in onCreate, which the other methods depend on.
 */
package com.mivorio.dev707059.app780683;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        long fileSize = 0;
        // This strips the leading slash, so a path of "/img/a.jpg" becomes the asset name
        // "img/a.jpg".
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                // Any IOException, including from an asset that cannot be opened as a descriptor,
                // leaves the size at 0.
                AssetFileDescriptor afd = this.assetManager.openFd(path);
                if (afd != null) {
                    fileSize = afd.getLength();
                    afd.close();
                }
            } catch (IOException e) {
            }
        }
        // A size of 0, from a failure or an empty file, drops the _size column instead of
        // reporting zero.
        String[] columnNames = fileSize == 0 ? new String[]{"_display_name", "mime_type", "_data"} : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor cursor = new MatrixCursor(columnNames);
        if (fileSize == 0) {
            // _data carries only the last path segment, not a filesystem path.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), Long.valueOf(fileSize), "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public android.content.res.AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(path);
        } catch (IOException e) {
            // IOException is rethrown as FileNotFoundException, the only checked exception this
            // override may declare.
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // This is constant for every URI, matching the MIME type that query reports.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

    private static String buildErrorMessage(Uri uri) {
        // The message comes from a string resource formatted with the URI, through the application
        // singleton.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
