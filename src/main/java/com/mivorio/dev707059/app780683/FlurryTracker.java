package com.mivorio.dev707059.app780683;

import java.util.HashMap;
import java.util.Map;

/**
 * FlurryTracker is a utility class that logs page view and banner ad events to Flurry.
 */
public final class FlurryTracker {

	/**
	 * Logs page_view with the package name; activity_type is added only for a non-null, non-empty
	 * activityName.
	 */
	public static void trackPageView(final String activityName) {
		// Same check that isEnabled() returns; when false, nothing is built or logged.
		if (com.flurry.android.a.a()) {
			final Map<String, String> params = new HashMap<String, String>();
			params.put("package_name", "com.mivorio.dev707059.app780683");
			// Optional activity_type param
			if (activityName != null && !activityName.equals("")) {
				params.put("activity_type", activityName);
			}
			com.flurry.android.a.a("page_view", params);
		}
	}

	/**
	 * @return whether Flurry events are currently logged
	 */
	public static boolean isEnabled() {
		return com.flurry.android.a.a();
	}

	/**
	 * Ends the Flurry session if Flurry is enabled.
	 */
	public static void endSession() {
		if (isEnabled()) {
			com.flurry.android.a.b();
		}
	}

	/**
	 * Tracks a banner ad view event.
	 */
	public static void trackBannerView() {
		if (com.flurry.android.a.a()) {
			final Map<String, String> params = new HashMap<String, String>();
			params.put("package_name", "com.mivorio.dev707059.app780683");
			// Sends only package_name, never activity_type.
			com.flurry.android.a.a("banner_ad", params);
		}
	}
}
