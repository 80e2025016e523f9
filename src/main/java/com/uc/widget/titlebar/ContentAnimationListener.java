package com.uc.widget.titlebar;

import android.view.animation.Animation;

/**
 * Runs the callback when ToolbarView's scale-in of its window content ends.
 */
final class ContentAnimationListener implements Animation.AnimationListener {
	private final Runnable callback;

	ContentAnimationListener(Runnable callback) {
		this.callback = callback;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		callback.run();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
