package com.mivorio.dev707059.app780683;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * What the device allows, and the intent that shares the app.
 */
public final class DeviceCheck {
    private DeviceCheck() {
    }

    /** Whether the system does not let this app set the wallpaper. */
    public static boolean isWallpaperBlocked() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return (Build.VERSION.SDK_INT >= 23 && !manager.isWallpaperSupported())
                || (Build.VERSION.SDK_INT >= 24 && !manager.isSetWallpaperAllowed());
    }

    /** A chooser that shares a link to the app. */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.Gallery144972_activity_title));
        intent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
