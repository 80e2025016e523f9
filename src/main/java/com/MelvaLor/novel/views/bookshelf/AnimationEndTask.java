/*
 * Runs once every shift animation of a removal has ended. It clears each shelf child's animation
 * and the shelf's disappearing children, then reports the removed book to the shelf's remove
 * callback if one is set.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.view.View;

final class AnimationEndTask implements Runnable {
	final ShelfAnimationListener animationListener;

	AnimationEndTask(ShelfAnimationListener animationListener2) {
		animationListener = animationListener2;
	}

	@Override
	public final void run() {
		for (int i = 0; i < animationListener.shelf.getChildCount(); i++) {
			View child = animationListener.shelf.getChildAt(i);
			child.clearAnimation();
		}
		animationListener.shelf.clearDisappearingChildren();
		if (animationListener.shelf.removeListener != null) {
			animationListener.shelf.removeListener.onRemoveBook(animationListener.shelf.removingBook);
		}	
	}
}
