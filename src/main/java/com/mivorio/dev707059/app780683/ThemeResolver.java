package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.MenuItem;

/**
 * The theme an activity is given, and the options items every screen shares.
 */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    /** The activity's theme from the manifest, or the application's when it names none. */
    public static int resolve(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return activity.getApplicationInfo().theme;
        }
    }

    /** Handles the home (up) item by going back; returns whether the item was handled. */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }
}
