/*
 * Posted by DirChoiceSelectListener; sets the tapped item to state 2, which handleClick looks for,
 * and redraws the dialog's list.
 */
package com.uc.browser.bookmark;

import com.uc.customview.BaseView;

final class DirItemSelectRunnable implements Runnable {

	final BaseView view;
	final DirChoiceSelectListener listener;

	DirItemSelectRunnable(DirChoiceSelectListener dirchoiceselectlistener, BaseView baseview) {
		listener = dirchoiceselectlistener;
		view = baseview;
	}

	@Override
	public final void run() {
		view.setState((byte) 2);
		listener.owner.contentView.invalidate();
	}
}
