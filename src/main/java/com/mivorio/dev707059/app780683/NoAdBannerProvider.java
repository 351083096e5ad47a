/*
 * Implements AdProvider for banners with fixed answers: isAvailable, canShow and show all return
 * false, and getAdType returns 0.
 */
package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * NoAdBannerProvider is a "fake" provider that doesn't provide anything.
 */
public final class NoAdBannerProvider extends AdProvider {

	@Override
	protected final boolean isAvailable() {
		return false;
	}

	@Override
	protected final boolean canShow(final Activity callingActivity, final View areaView) {
		return false;
	}

	/**
	 * Returns false without touching hostLayout, so nothing is added to it.
	 */
	@Override
	public final boolean show(final Activity callingActivity, final ViewGroup hostLayout, final int layoutId) {
		return false;
	}

	@Override
	protected final int getAdType() {
		return 0;
	}
}
