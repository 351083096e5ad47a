/*
 * Exercises the photo viewer, Gallery144972_Content, mostly by reaching it the way a user does:
 * start the grid, tap a cell, then wait for Glide to put the photo on the current pager page. The
 * tests check which page opens and what swiping shows, the decoded bitmap's size and config, and
 * the toolbar, theme and options menu. They also check that the caption toggle animates only the
 * current page and survives activity recreation. TextureLimits holds static fields shared by every
 * test, so the test that lowers them restores them in a finally block.
 */
package com.mivorio.dev707059.app780683;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * Reads the title from the view of the fragment that the pager adapter caches for that
     * position, so the page must already have been created.
     */
    private static String title(Gallery144972_Content viewer, int position) {
        return ((TextView) TestScreens.page(viewer, position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void tappingAThumbnailOpensThatPhotoAndSwipingMovesOn() throws Exception {
        // Child 2 of the grid opens the viewer at index 2, and the asserted titles rely on the
        // asset order, where index 2 is Green and index 3 is Blue.
        Gallery144972_Content viewer = TestScreens.openViewer(TestScreens.startGrid(), 2);

        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Green", title(viewer, 2));
        assertNotNull(((ImageView) TestScreens.page(viewer, 2).findViewById(R.id.photo)).getDrawable());

        // A smooth scroll builds page 3 asynchronously, so the test waits for its photo before
        // reading the page's views.
        viewer.pager.setCurrentItem(3, true);
        TestScreens.idleUntilPhotoShows(viewer);
        assertEquals(3, viewer.pager.getCurrentItem());
        assertEquals("Blue", title(viewer, 3));
        assertNotNull(((ImageView) TestScreens.page(viewer, 3).findViewById(R.id.photo)).getDrawable());
    }

    @Test
    public void photosAreDecodedInFullColourWithinTheTextureLimits() throws Exception {
        // Lowering both limits to 100 forces subsampling: halving 240x320 gives 120x160, still
        // above 100, so the decoder goes on to a factor of 4.
        TextureLimits.maxWidth = 100;
        TextureLimits.maxHeight = 100;
        try {
            Gallery144972_Content viewer = TestScreens.openViewer(TestScreens.startGrid(), 4);
            Bitmap photo = ((BitmapDrawable) ((ImageView) TestScreens.page(viewer, 4).findViewById(R.id.photo)).getDrawable())
                    .getBitmap();
            // 240x320 is sampled by 4 to fit 100x100; GlideConfiguration asks for ARGB_8888.
            assertEquals(60, photo.getWidth());
            assertEquals(80, photo.getHeight());
            assertEquals(Bitmap.Config.ARGB_8888, photo.getConfig());
        } finally {
            // Restores the limits even when an assertion fails, so later tests decode at full
            // size.
            TextureLimits.maxWidth = 2048;
            TextureLimits.maxHeight = 2048;
        }
    }

    @Test
    public void viewerHasItsToolbarPinnedThemeAndMenus() throws Exception {
        Gallery144972_Content viewer = TestScreens.openViewer(TestScreens.startGrid(), 0);

        assertEquals("Gallery", viewer.getSupportActionBar().getTitle().toString());
        // getThemeResId reports the theme the activity actually applied, which the test expects to
        // be the pinned, no-image detail style.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getThemeResId());
        Menu menu = shadowOf(viewer).getOptionsMenu();
        // The captions entry is expected to be absent from this viewer's options menu, while
        // wallpaper and share entries are present.
        assertNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertEquals("Share", menu.findItem(R.id.share).getTitle().toString());
        assertNotNull(menu.findItem(R.id.share).getIcon());
    }

    @Test
    public void captionsFollowTheToggleAndSurviveRecreation() throws Exception {
        // Builds the viewer directly with the index_position extra instead of going through the
        // grid, and keeps the controller so recreate() can run the save and restore cycle later.
        ActivityController<Gallery144972_Content> controller = Robolectric.buildActivity(Gallery144972_Content.class,
                new Intent(RuntimeEnvironment.getApplication(), Gallery144972_Content.class)
                        .putExtra("index_position", 1)).setup();
        Gallery144972_Content viewer = controller.get();
        TestScreens.idleUntilPhotoShows(viewer);
        View caption = TestScreens.page(viewer, 1).findViewById(R.id.caption);
        assertEquals("A placeholder in solid orange", ((TextView) caption).getText().toString());
        // Captions start hidden, so the first toggle must show them.
        assertEquals(View.INVISIBLE, caption.getVisibility());

        // Calling onOptionsItemSelected with a RoboMenuItem invokes the handler directly, without
        // the item having to be present in the options menu.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // The 50 ms idle lets the main looper run the posted fade so the shadow records exactly
        // one animation.
        TestScreens.idle(50);
        assertEquals(View.VISIBLE, caption.getVisibility());
        assertEquals("the user's toggle fades the caption in", 1, shadowOf(caption).getAnimations().size());
        // Cached neighbours follow quietly.
        View neighbour = TestScreens.page(viewer, 2).findViewById(R.id.caption);
        // Page 2 is expected to be visible with no animation: cached neighbour pages are updated
        // without a fade.
        assertEquals(View.VISIBLE, neighbour.getVisibility());
        assertEquals(0, shadowOf(neighbour).getAnimations().size());

        // recreate() destroys and rebuilds the activity through saved state; both the pager
        // position and the caption setting must come back.
        viewer = controller.recreate().get();
        TestScreens.idleUntilPhotoShows(viewer);
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals(View.VISIBLE, TestScreens.page(viewer, 1).findViewById(R.id.caption).getVisibility());

        // Turning captions off before the second recreate checks that the restored state follows
        // the latest toggle rather than always restoring visible.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        viewer = controller.recreate().get();
        TestScreens.idleUntilPhotoShows(viewer);
        assertEquals(View.INVISIBLE, TestScreens.page(viewer, 1).findViewById(R.id.caption).getVisibility());
    }
}
