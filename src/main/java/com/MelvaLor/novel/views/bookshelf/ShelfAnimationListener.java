/*
 * Counts down a removal's shift animations. Each end removes one entry from the shelf's
 * pendingAnimations, and when the queue empties, an AnimationEndTask is posted on the shelf's
 * lazily created Handler.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.os.Handler;
import android.view.animation.Animation;

final class ShelfAnimationListener implements Animation.AnimationListener {

	final BookshelfView shelf;

	ShelfAnimationListener(BookshelfView view) {
		shelf = view;
	}

	@Override
	public final void onAnimationStart(Animation starter) {
		if (shelf.removeListener != null) {
			ItemCallback current = shelf.removeListener;
		}
	}

	@Override
	public final void onAnimationRepeat(Animation repeater) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (!shelf.pendingAnimations.isEmpty()) {
			shelf.pendingAnimations.removeFirst();
		}

		// Posting runs the clean-up on a later turn of the thread's message loop, after this
		// callback returns.
		if (shelf.pendingAnimations.isEmpty()) {
			//animations done: clear them and notify the remove listener
			if (shelf.handler == null) {
				shelf.handler = new Handler();
			}
			shelf.handler.post(new AnimationEndTask(this));	
		}
	}

}
