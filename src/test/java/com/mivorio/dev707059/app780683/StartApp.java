/*
 * Launches whichever activity the manifest marks as the launcher and waits until every visible
 * grid cell shows a thumbnail. It then prints each cell's adapter position, photo file, size and
 * corner colour. Finally it draws the window's decor view into a bitmap and writes that bitmap out
 * as a PNG. The casts assume the launcher has a RecyclerView with id recycler whose adapter is a
 * Gallery144972.PhotoAdapter; any other layout throws ClassCastException.
 */
package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: launches the activity that the manifest names as the launcher, the way a
 * tap on the app's icon does, prints its title and what its grid lists, and saves a picture of
 * the screen to target/screen.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent's component gives the launcher class only as a name string, and
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // photoFiles is indexed by adapter position, so each cell's position, not its child index,
        // picks the file name printed below.
        String[] files = ((Gallery144972.PhotoAdapter) grid.getAdapter()).photoFiles;
        TestScreens.idleUntilThumbnailsShow(grid);

        System.out.println("Screen: " + launcher.getSimpleName() + ", title \"" + activity.getTitle() + "\"");
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            int position = grid.getChildAdapterPosition(grid.getChildAt(i));
            BitmapDrawable image = (BitmapDrawable) thumbnail.getDrawable();
            // Masking with 0xFFFFFF drops the alpha byte, so an opaque pixel 0xFF336699 prints as
            // #336699.
            System.out.println("  cell " + position + ": thumbnail " + files[position] + ", "
                    + thumbnail.getWidth() + "x" + thumbnail.getHeight() + " px, colour #"
                    + Integer.toHexString(image.getBitmap().getPixel(0, 0) & 0xFFFFFF));
        }

        View screen = activity.getWindow().getDecorView();
        // Sizing the bitmap to the decor view makes the drawing cover the whole window, toolbar
        // and grid alike, and ARGB_8888 keeps full colour for the PNG.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the process's working directory, so the target folder must
        // already exist there or the stream fails to open.
        File file = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument 100 does not change the output.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture of the screen: " + file.getAbsolutePath());
    }
}
