/*
 * Robolectric tests that sharing a photo starts a chooser whose send intent carries the photo's
 * content URI, whether the share comes from a grid cell's context menu, the viewer's share item or
 * a viewer page's context menu. They also check that FileAssetProvider serves that URI through a
 * ContentResolver. The URI is the provider's authority followed by the asset path, and the
 * provider's answers to query, getType and the two ways of opening a stream are compared with the
 * asset's own bytes. A path that names no asset makes opening fail, while a query for it still
 * returns a row.
 */
package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The asset path is appended to this prefix as the URI's path.
     */
    static final String AUTHORITY = "content://com.mivorio.dev707059.app780683.provider.FileAssetProvider/";
    private static final Uri PHOTO_4 = Uri.parse(AUTHORITY + TestScreens.PHOTOS + "photo_04.jpg");

    /** The photo that the chooser the activity started last shares. */
    private static Uri sharedStream(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call reads the next share
        // in order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at the end of the stream, then closes
        // the stream, so a caller hands the stream over.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(String name) throws Exception {
        return read(RuntimeEnvironment.getApplication().getAssets().open(TestScreens.PHOTOS + name));
    }

    @Test
    public void sharingFromTheGridOffersThatPhotosContentUri() throws Exception {
        Gallery144972 grid = TestScreens.startGrid();
        // The fourth cell, at index 3, holds photo_04.
        TestScreens.chooseFromContextMenu(TestScreens.grid(grid).getChildAt(3), R.string.photo_context_menu_share);
        assertEquals(PHOTO_4, sharedStream(grid));
    }

    @Test
    public void sharingFromTheViewerOffersTheCurrentPhoto() throws Exception {
        // The viewer opens on position 3, so photo_04 is its current photo.
        Gallery144972_Content viewer = TestScreens.openViewer(TestScreens.startGrid(), 3);

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertEquals(PHOTO_4, sharedStream(viewer));

        // Long-pressing the page's photo offers the same share entry that the grid offers.
        TestScreens.chooseFromContextMenu(TestScreens.page(viewer, 3).findViewById(R.id.photo),
                R.string.photo_context_menu_share);
        assertEquals(PHOTO_4, sharedStream(viewer));
    }

    @Test
    public void providerServesTheAssetThroughAContentResolver() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        byte[] photo = asset("photo_04.jpg");

        // The query returns one row describing the asset: its display name, its size in bytes and
        // its MIME type.
        Cursor cursor = resolver.query(PHOTO_4, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_04.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // The reported size has to equal the asset's byte count.
        assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        assertEquals("image/jpeg", resolver.getType(PHOTO_4));
        cursor.close();
        assertArrayEquals(photo, read(resolver.openInputStream(PHOTO_4)));
        assertArrayEquals(photo, read(resolver.openTypedAssetFileDescriptor(PHOTO_4, "image/*", null)
                .createInputStream()));
    }

    @Test
    public void providerRefusesAPathThatNamesNoAsset() throws Exception {
        Uri missing = Uri.parse(AUTHORITY + TestScreens.PHOTOS + "missing.jpg");
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message names the full URI that failed.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        // A query for the missing asset still gives a row, but that row has no size column.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(missing, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        cursor.close();
    }
}
