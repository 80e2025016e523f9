/*
 * Runnable that, when run, passes its stored RollingDots host to RollingDots.update.
 */
package com.uc.widget;

final class ClearAnimationRunnable implements Runnable {

	final RollingDots owner;

	ClearAnimationRunnable(RollingDots host) {
		owner = host;
	}

	@Override
	public final void run() {
		RollingDots.update(owner);
	}
}
