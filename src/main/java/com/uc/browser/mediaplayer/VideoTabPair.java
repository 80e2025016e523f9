/*
 * Groups a VideoTabView with two views; the tab view is final, while both views remain
 * reassignable package fields.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

public final class VideoTabPair {

	final VideoTabView tabView;

	View firstView;

	View secondView;

	public VideoTabPair(VideoTabView tabView, View firstView, View secondView) {
		super();
		this.tabView = tabView;
		this.firstView = firstView;
		this.secondView = secondView;
	}

}
