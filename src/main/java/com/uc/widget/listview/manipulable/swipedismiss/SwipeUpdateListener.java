package com.uc.widget.listview.manipulable.swipedismiss;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies each step of the collapse animation to the row's layout height.
 */
final class SwipeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SwipeDismissTouchListener owner;
	final ViewGroup.LayoutParams lp;
	final View view;

	SwipeUpdateListener(SwipeDismissTouchListener owner, ViewGroup.LayoutParams lp, View view) {
		this.owner = owner;
		this.lp = lp;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		lp.height = (Integer) animation.getAnimatedValue();
		view.setLayoutParams(lp);
	}
}
