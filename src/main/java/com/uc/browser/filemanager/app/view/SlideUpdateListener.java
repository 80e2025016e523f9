/*
 * Animator listener that turns each animated fraction into a horizontal scroll of the row; for
 * example, a checkboxSpan of 60 at fraction 0.5 stores 30 in scrollUnit and scrolls to x = 30.
 */
package com.uc.browser.filemanager.app.view;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

final class SlideUpdateListener implements
		AnimatorUpdateListener {
	final FileItemView owner;

	SlideUpdateListener(FileItemView fileItemView) {
		owner = fileItemView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float scrollUnit = ((Float) valueAnimator.getAnimatedValue())
				.floatValue();
		owner.scrollUnit = (int) (owner.checkboxSpan * scrollUnit);
		owner.scrollTo(owner.scrollUnit, 0);
	}
}
