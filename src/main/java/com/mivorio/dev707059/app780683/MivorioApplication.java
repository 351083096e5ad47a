package com.mivorio.dev707059.app780683;

import android.app.Application;

/**
 * The application: starts the analytics session at launch and gives code without a context of its
 * own, such as FileAssetProvider, the application instance.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.flurry.android.a.startSession(this, new AppLaunchListener());
    }

    @Override
    public void onTerminate() {
        FlurryTracker.endSession();
        super.onTerminate();
    }
}
