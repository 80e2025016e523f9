/*
 * Holds a shelf cell and its translate animation so the animation can be started later through
 * postDelayed, which lets BookshelfView stagger the cells.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class AnimationStartTask  implements Runnable {
	final BookshelfView shelf;
	final View view;
	final TranslateAnimation animation;

	AnimationStartTask(BookshelfView view2, View child, TranslateAnimation anim) {
		shelf = view2;
		view = child;
		animation = anim;
	}

	@Override
	public final void run() {
		view.startAnimation(animation);
	}
}
