/*
 * Copies each animated value into the page view's PageCurlDrawer as the curl offset and redraws
 * the view.
 */
package com.MelvaLor.novel.views;

import android.animation.ValueAnimator;

final class PageViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final PageView pageView;
	
	PageViewAnimatorListener(PageView view) {
		super();
		pageView = view;
	}
	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		int offset = ((Integer)animation.getAnimatedValue()).intValue();
		PageCurlDrawer drawer = pageView.pageCurl;
		drawer.setOffset(offset);
		pageView.invalidate();
	}
}
