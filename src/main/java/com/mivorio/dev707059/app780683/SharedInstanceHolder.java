package com.mivorio.dev707059.app780683;

/**
 * SharedInstanceHolder is a singleton whose instance is created lazily when {@link InstanceHolder} is first accessed.
 */
public final class SharedInstanceHolder {

	/**
	 * Private, so InstanceHolder.INSTANCE is the only instance.
	 */
	private SharedInstanceHolder() {
	}

	/**
	 * Holds the reference to the shared {@link SharedInstanceHolder} instance.
	 */
	static final class InstanceHolder {
		/**
		 * Created on first access of InstanceHolder; class initialization makes this thread-safe.
		 */
		public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();
	}

}
