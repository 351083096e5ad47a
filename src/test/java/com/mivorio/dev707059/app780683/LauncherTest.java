/*
 * Robolectric tests of the launcher grid: its title and one decoded thumbnail per photo, how many
 * columns fit the screen width, that reattaching a grid keeps its column count on a large screen,
 * and that ImageLoader fills its cache while leaving alone a view that was recycled for another
 * path.
 */
package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private static ImageView thumbnail(RecyclerView grid, int position) {
        return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void launcherShowsTheThumbnailOfEachPhoto() throws Exception {
        Gallery144972 activity = TestScreens.startGrid();
        RecyclerView grid = TestScreens.grid(activity);

        assertEquals("Gallery", activity.getTitle().toString());
        // All five photos fit on the screen, so each one has a laid-out cell.
        assertEquals(5, grid.getChildCount());
        ImageLoader loader = ImageLoader.getInstance(activity);
        // The loader hands back the very instance it cached, so assertSame proves that each cell
        // shows the drawable decoded from its own file; a null request is passed because a cached
        // drawable is returned before the request is ever used.
        for (int i = 0; i < 5; i++) {
            // Each cell shows the drawable decoded from its own index file.
            assertSame(loader.loadDrawable(TestScreens.PHOTOS + "thumb_0" + (i + 1) + ".jpg", null),
                    thumbnail(grid, i).getDrawable());
        }
    }

    @Test
    public void columnsCoverTheScreenWidth() throws Exception {
        // 320 px wide (the default screen): a third is 106 px, 3 columns leave a gap, so 4 of 80.
        RecyclerView grid = TestScreens.grid(TestScreens.startGrid());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(80, thumbnail(grid, 0).getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void columnsStayAtThreeWhenAThirdFitsExactly() throws Exception {
        RecyclerView grid = TestScreens.grid(TestScreens.startGrid());
        // 360 dp at xxhdpi, three pixels per dp, is 1080 px; a third of that is exactly 360 px, so
        // the grid has 3 columns of 360 px.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(360, thumbnail(grid, 0).getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = "w600dp-h1000dp-large-port-mdpi")
    public void onALargeScreenReattachingKeepsTheColumnCount() throws Exception {
        // A third of the 600 px screen is 200 px; an 800 px wide grid is closest to that with 4.
        FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        ColumnGridLayoutManager columns = new ColumnGridLayoutManager(RuntimeEnvironment.getApplication(), 3);
        grid.setLayoutManager(columns);
        frame.addView(grid, new FrameLayout.LayoutParams(800, 400));
        // Attaching the frame to an activity's window lays the grid out at 800 px.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(frame);
        TestScreens.idle(10);
        assertEquals(4, columns.getSpanCount());

        // Detaching and reattaching the same grid must leave its 4 columns as they were.
        frame.removeView(grid);
        frame.addView(grid);
        TestScreens.idle(10);
        assertEquals(4, columns.getSpanCount());
    }

    @Test
    public void loaderGivesCachedDrawablesAtOnceAndSkipsRecycledViews() throws Exception {
        ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        String path = TestScreens.PHOTOS + "photo_05.jpg";
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The view was recycled for another photo before this one was decoded.
        view.setTag("another path");
        // Null because this asset is not cached yet; its decoding is queued on the loader's
        // thread.
        assertNull(loader.loadDrawable(path, new ImageLoadRequest(view, path)));
        // Lets the background decode finish and its posted callback run on the main thread.
        TestScreens.idle(200);
        // The request found that the tag names another path, so it left the view empty.
        assertNull(view.getDrawable());

        // The decode still filled the cache, so the same path now comes back at once.
        assertNotNull(loader.loadDrawable(path, null));
    }
}
