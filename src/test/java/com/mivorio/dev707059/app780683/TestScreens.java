package com.mivorio.dev707059.app780683;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens the way a user does, and waits for work done off the main thread. */
final class TestScreens {
    static final String PHOTOS = "Gallery144972/gallery_780683_707059_144972/";

    private TestScreens() {
    }

    /** Starts the launcher screen with the intent that a tap on the app's icon sends. */
    static Gallery144972 startGrid() throws InterruptedException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Gallery144972 grid = Robolectric.buildActivity(Gallery144972.class, launch).setup().get();
        idleUntilThumbnailsShow(grid(grid));
        return grid;
    }

    static RecyclerView grid(Gallery144972 activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler);
    }

    /** Taps the thumbnail at the position and starts the screen that the tap opens. */
    static Gallery144972_Content openViewer(Gallery144972 grid, int position) throws InterruptedException {
        grid(grid).getChildAt(position).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        Gallery144972_Content viewer = Robolectric.buildActivity(Gallery144972_Content.class, intent).setup().get();
        idleUntilPhotoShows(viewer);
        return viewer;
    }

    /** The view of the viewer's page at the position. */
    static View page(Gallery144972_Content viewer, int position) {
        return viewer.pagerAdapter.fragmentCache.get(position).get().getView();
    }

    /** Idles the main looper until the viewer's current page shows its photo, which Glide decodes. */
    static void idleUntilPhotoShows(Gallery144972_Content viewer) throws InterruptedException {
        idle(10);
        for (int tries = 0; tries < 300 && ((ImageView) page(viewer, viewer.pager.getCurrentItem())
                .findViewById(R.id.photo)).getDrawable() == null; tries++) {
            idle(10);
        }
    }

    /** Long-presses the view and picks the context menu entry with that title. */
    static void chooseFromContextMenu(View view, int titleId) {
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String title = view.getContext().getString(titleId);
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no context menu entry " + title);
    }

    /** Idles the main looper for about the given time, letting background threads post to it. */
    static void idle(int millis) throws InterruptedException {
        for (int waited = 0; waited < millis; waited += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Idles the main looper until every cell of the grid shows its thumbnail. */
    static void idleUntilThumbnailsShow(RecyclerView grid) throws InterruptedException {
        for (int tries = 0; tries < 200 && !allShown(grid); tries++) {
            idle(10);
        }
    }

    private static boolean allShown(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return grid.getChildCount() > 0;
    }
}
