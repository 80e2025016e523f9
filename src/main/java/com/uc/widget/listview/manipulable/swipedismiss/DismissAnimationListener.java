/*
 * Runs after the slide-and-fade of a swiped list row ends: it starts a second animation that
 * shrinks the row from its measured height to 1 pixel, queues the row and its position on the
 * owning touch listener, and hands the row's layout-param height to RestoreLayoutListener so the
 * row can be restored once every collapse has finished.
 */
package com.uc.widget.listview.manipulable.swipedismiss;

import android.view.View;
import android.view.ViewGroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

final class DismissAnimationListener extends AnimatorListenerAdapter {
	final SwipeDismissTouchListener owner;
	final View view;
	final int position;
	
	DismissAnimationListener(final SwipeDismissTouchListener owner, View dismissView, int dismissPosition) {
		this.owner = owner;
		this.view = dismissView;
		this.position = dismissPosition;
	}
	
	
	@Override
	public void onAnimationEnd(Animator animation) {
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
	    final int originalHeight = view.getHeight();
	    // Without layout params the saved height is 0.
	    final int originaIHeight = lp != null ? lp.height : 0;
	    
	    ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(owner.animDuration);
	    animator.addListener(new RestoreLayoutListener(owner, originaIHeight));
	    animator.addUpdateListener(new SwipeUpdateListener(owner, lp, view));
	    
	    // Queued before the collapse starts, so the item is already pending when its end is
	    // handled.
	    owner.pendingItems.add(new DismissedItem(owner, position, this.view));
	    
	    animator.start();
	}

}
