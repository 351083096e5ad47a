package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.content.Intent;

/**
 * Which of the system's ways of setting a wallpaper this device offers.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /** Whether an app takes an image through ACTION_ATTACH_DATA ("set as"). */
    public static boolean isAttachDataSupported() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** Whether the system has a wallpaper picker. */
    public static boolean hasWallpaperPicker() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showWallpaperPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
