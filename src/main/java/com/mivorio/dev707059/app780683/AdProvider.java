package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One ad network's way of showing one kind of ad.
 */
public abstract class AdProvider {
    /** Whether the network can serve ads at all. */
    protected abstract boolean isAvailable();

    /** Whether an ad may be shown in the given area of the activity now. */
    protected abstract boolean canShow(Activity callingActivity, View areaView);

    /** Shows an ad in the host layout; returns whether one was shown. */
    public abstract boolean show(Activity callingActivity, ViewGroup hostLayout, int layoutId);

    /** The kind of ad this provider serves. */
    protected abstract int getAdType();
}
