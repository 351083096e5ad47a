package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The banner of the screen on top. Its provider is that of the app's ad network, "none": the
 * banner provider that never shows anything.
 */
public final class AdBanner {
    private static final AdProvider provider = new NoAdBannerProvider();
    private static WeakReference<Activity> activityRef = new WeakReference<Activity>(null);
    private static WeakReference<ViewGroup> layoutRef = new WeakReference<ViewGroup>(null);
    private static AdPlacement.Slot slot;

    private AdBanner() {
    }

    /** Remembers the screen's banner area and shows a banner there if the provider has one. */
    public static void show(Activity activity, ViewGroup layout, AdPlacement.Slot slot) {
        activityRef = new WeakReference<Activity>(activity);
        layoutRef = new WeakReference<ViewGroup>(layout);
        AdBanner.slot = slot;
        refresh();
    }

    /** Called once a screen's content is in place. */
    public static void onContentCreated() {
        refresh();
    }

    /** Asks the provider again for a banner in the remembered area. */
    public static void refresh() {
        Activity activity = activityRef.get();
        ViewGroup layout = layoutRef.get();
        if (activity != null && layout != null && provider.isAvailable() && provider.canShow(activity, layout)
                && provider.show(activity, layout, slot.layoutId)) {
            FlurryTracker.trackBannerView();
        }
    }
}
