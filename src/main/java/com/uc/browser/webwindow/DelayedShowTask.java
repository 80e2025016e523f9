/*
 * Runnable that hides the bar of the animation's current web window, with animation enabled.
 */
package com.uc.browser.webwindow;

final class DelayedShowTask implements Runnable {

	final BackgroundOpenAnimation animation;

	DelayedShowTask(BackgroundOpenAnimation paramBackgroundOpenAnimation) {
		animation = paramBackgroundOpenAnimation;
	}

	public final void run() {
		animation.webWindow.hideBar(true);
	}
}
