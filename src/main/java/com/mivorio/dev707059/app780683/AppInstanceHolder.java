package com.mivorio.dev707059.app780683;

/**
 * AppInstanceHolder is a singleton whose instance is created lazily when {@link InstanceHolder} is first accessed.
 */
public final class AppInstanceHolder {

	/**
	 * Private, so InstanceHolder.INSTANCE is the only instance.
	 */
	private AppInstanceHolder() {
	}

	/**
	 * Holds the reference to the shared {@link AppInstanceHolder} instance.
	 */
	static final class InstanceHolder {
		/**
		 * Created on first access of InstanceHolder; class initialization makes this thread-safe.
		 */
		public static final AppInstanceHolder INSTANCE = new AppInstanceHolder();
	}

}
