package com.mivorio.dev707059.app780683;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * AnimationStarter is a Runnable that starts an animation on a view.
 */
final class AnimationStarter implements Runnable {

	/**
	 * Weak reference to the view.
	 */
	private final WeakReference<View> viewRef;
	/**
	 * Animation to start; may be <code>null</code>.
	 */
	private final Animation animation;

	public AnimationStarter(final View view, final Animation animation) {
		// Weak, so a pending run does not keep the view alive.
		this.viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}

	@Override
	public final void run() {
		final View view = viewRef.get();
		final Animation animation = this.animation;

		// Does nothing once the view has been collected or when no animation was given.
		if (view != null && animation != null) {
			// Skip views that are gone
			if (view.getVisibility() != View.GONE) {
				// INVISIBLE views still start the animation; only GONE is skipped.
				view.startAnimation(animation);
			}
		}

	}
}
