/*
 * When callback method a() runs, it passes the package name to a.a twice: first as a key-value
 * pair, then inside an app_launch map.
 */
package com.mivorio.dev707059.app780683;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements com.flurry.android.b {

	@Override
	public final void a() {
		com.flurry.android.a.a("package_name", "com.mivorio.dev707059.app780683");

		// Track 'app_launch' event
		final Map<String, String> params = new HashMap<String, String>();
		params.put("package_name", "com.mivorio.dev707059.app780683");

		com.flurry.android.a.a("app_launch", params);
	}

}
