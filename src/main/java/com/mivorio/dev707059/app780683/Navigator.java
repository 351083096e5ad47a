package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens another screen of the app.
 */
public final class Navigator {
    private Navigator() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
