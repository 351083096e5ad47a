/*
 * Supplies an AdProvider for native ads that never offers one: isAvailable, canShow and show
 * return false, and getAdType returns 0.
 */
package com.mivorio.dev707059.app780683;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoAdNativeProvider extends AdProvider {

	@Override
	protected final boolean isAvailable() {
		return false;
	}

	@Override
	protected final boolean canShow(final Activity callingActivity, final View areaView) {
		return false;
	}

	/**
	 * Returns false and leaves hostLayout unchanged.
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
