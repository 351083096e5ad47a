/*
 * Tests the set-as-wallpaper flow from the grid's context menu and from the viewer's options menu.
 * The flow copies the chosen asset into a folder under the public Pictures directory and finds or
 * inserts its MediaStore row. It then offers that Uri through an ACTION_ATTACH_DATA chooser titled
 * "Set as". The tests also cover how the storage permission is asked for, with request code 2 and
 * a rationale dialog when one is due. Other tests check the fallback to WallpaperManager and the
 * toast it triggers, the system picker when one resolves, and hiding the entry where wallpapers
 * are not allowed. Byte comparisons use ShareTest's asset and read helpers.
 */
package com.mivorio.dev707059.app780683;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The copy with that name in the app's Pictures subfolder. */
    private static File exported(String name) {
        // Asserts that exactly one folder sits under public Pictures and builds the path inside it
        // without checking that the file exists; a missing copy surfaces when the caller opens the
        // FileInputStream.
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, folders.length);
        return new File(folders[0], name);
    }

    /** The Uri that the ATTACH_DATA chooser that the activity started last offers. */
    private static Uri attached(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call to attached consumes
        // one offer and must follow exactly one wallpaper action.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        return attach.getData();
    }

    /**
     * Picks the cell by child index, which matches the adapter position because startGrid leaves
     * the grid scrolled to the top.
     */
    private static void setAsWallpaperFromGrid(Gallery144972 grid, int position) {
        TestScreens.chooseFromContextMenu(TestScreens.grid(grid).getChildAt(position),
                R.string.photo_context_menu_wallpaper);
    }

    @Test
    public void fromTheGridThePhotoIsCopiedIndexedAndOffered() throws Exception {
        // With the permission already granted, the action runs at once instead of raising a
        // request.
        shadowOf(app()).grantPermissions(STORAGE);
        Gallery144972 grid = TestScreens.startGrid();

        // Grid position 2 maps to photo_03.jpg, since the asset names count from 1.
        setAsWallpaperFromGrid(grid, 2);
        assertArrayEquals(ShareTest.asset("photo_03.jpg"), ShareTest.read(new FileInputStream(exported("wallpaper.jpg"))));
        Uri first = attached(grid);
        // Stripping a trailing /digits turns, for example, .../images/media/12 into the bare
        // collection Uri, so the check passes only when the copy was inserted as a new MediaStore
        // row.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), first.toString().replaceAll("/\\d+$", ""));

        // The second run finds wallpaper.jpg already taken and saves the copy as wallpaper1.jpg;
        // both copies hold identical bytes.
        setAsWallpaperFromGrid(grid, 2);
        assertArrayEquals(ShareTest.asset("photo_03.jpg"), ShareTest.read(new FileInputStream(exported("wallpaper1.jpg"))));
        assertNotNull(attached(grid));
    }

    @Test
    public void fromTheViewerAnIndexedCopyIsReused() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        // MediaStore already has a row, id 7, for the copy's path.
        shadowOf(app().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return MediaStore.MediaColumns._ID.equals(column) ? 0 : -1;
            }

            @Override
            public int getInt(int column) {
                return 7;
            }

            @Override
            public void close() {
            }
        });
        Gallery144972_Content viewer = TestScreens.openViewer(TestScreens.startGrid(), 1);

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertArrayEquals(ShareTest.asset("photo_02.jpg"), ShareTest.read(new FileInputStream(exported("wallpaper.jpg"))));
        // Expects the existing row's Uri ending in 7, showing the copy was looked up rather than
        // inserted again.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), attached(viewer));
    }

    @Test
    public void withoutPermissionTheGridAsksAndGoesOnOnlyWhenGranted() throws Exception {
        // Without a grant, choosing the entry must request the storage permission with code 2 and
        // start nothing else.
        Gallery144972 grid = TestScreens.startGrid();
        setAsWallpaperFromGrid(grid, 2);
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        assertEquals(STORAGE, shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity, so it is discarded
        // first, leaving the queue empty when nothing else was started.
        shadowOf(grid).getNextStartedActivity(); // the system's permission request
        assertNull(shadowOf(grid).getNextStartedActivity());

        // A denial and an empty result, as from a cancelled request, must both leave nothing
        // started; only a grant with code 2 resumes and opens the chooser.
        grid.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        grid.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(shadowOf(grid).getNextStartedActivity());

        grid.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(attached(grid));
    }

    @Test
    public void theViewerExplainsBeforeAskingAndAsksOnlyOnYes() throws Exception {
        // When a rationale is due, the viewer must show its explanation dialog before any
        // permission request is made.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery144972_Content viewer = TestScreens.openViewer(TestScreens.startGrid(), 0);

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(viewer.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        // Declining closes the dialog, and the 10 ms idle lets posted work run to confirm that
        // still no request follows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestScreens.idle(10);
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        // A second attempt with the positive button leads to the request with code 2.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestScreens.idle(10);
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoHandlerTheWallpaperIsSetFromTheAssetAndReported() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, which
        // is what sends the app down its no-handler path.
        shadowOf(app()).checkActivities(true);
        Gallery144972 grid = TestScreens.startGrid();

        setAsWallpaperFromGrid(grid, 2);
        WallpaperManager manager = WallpaperManager.getInstance(app());
        // The system wallpaper bitmap is expected to be 240 pixels wide, the width of the
        // photo_03.jpg asset used here.
        assertEquals(240, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        // Only the first WALLPAPER_CHANGED after the app sets the wallpaper should toast; a second
        // one must leave the count at one.
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        TestScreens.idle(10);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // A later change that the app did not make shows nothing.
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        TestScreens.idle(10);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withNoHandlerButASystemPickerThePickerOpens() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        shadowOf(app()).checkActivities(true);
        // Registers an activity for ACTION_SET_WALLPAPER, so the no-handler path opens that picker
        // instead of setting the bitmap itself.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER),
                new android.content.pm.ResolveInfo() {{
                    activityInfo = new android.content.pm.ActivityInfo();
                    activityInfo.packageName = "picker";
                    activityInfo.name = "picker.Picker";
                }});
        Gallery144972_Content viewer = TestScreens.openViewer(TestScreens.startGrid(), 0);

        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
        // Opening the picker must not also set the wallpaper directly.
        assertNull(shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void whereTheSystemForbidsItTheViewerOffersNoWallpaperEntry() throws Exception {
        // With wallpapers disallowed, the viewer's options menu lacks the entry, and the photo's
        // long-press menu keeps only one entry, which must not be the wallpaper one.
        shadowOf(WallpaperManager.getInstance(app())).setIsSetWallpaperAllowed(false);
        Gallery144972_Content viewer = TestScreens.openViewer(TestScreens.startGrid(), 0);

        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        TestScreens.page(viewer, 0).findViewById(R.id.photo).performLongClick();
        TestScreens.idle(10);
        ListView entries = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, entries.getCount());
        assertFalse("Set as wallpaper".equals(entries.getAdapter().getItem(0).toString()));
    }
}
