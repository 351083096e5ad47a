package com.mivorio.dev707059.app780683;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Waits for work that the app does off the main thread. */
final class TestScreens {
    private TestScreens() {
    }

    /** Idles the main looper until every cell of the grid shows its thumbnail. */
    static void idleUntilThumbnailsShow(RecyclerView grid) throws InterruptedException {
        for (int tries = 0; tries < 200 && !allShown(grid); tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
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
