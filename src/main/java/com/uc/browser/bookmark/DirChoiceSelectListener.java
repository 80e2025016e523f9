/*
 * Handles taps in the folder choice list by resetting every item to state 0 and posting a
 * DirItemSelectRunnable that marks the tapped item, so only one item is in state 2 when the dialog
 * reads the confirm button.
 */
package com.uc.browser.bookmark;

import com.uc.customview.BaseView;
import com.uc.customview.ContainerView;
import com.uc.customview.ItemEventListener;

final class DirChoiceSelectListener implements ItemEventListener {

	final BookmarkDirChoiceDialog owner;

	DirChoiceSelectListener(BookmarkDirChoiceDialog bookmarkDirChoiceDialog) {
		owner = bookmarkDirChoiceDialog;
	}

	@Override
	public final void onItemClick(BaseView baseview, int i, BaseView baseview1) {
		int j = ((ContainerView) baseview1).getChildCount();
		for (int k = 0; k < j; k++)
			owner.listView.getChildAt(k).setState((byte) 0);

		if (owner.contentView != null) {
			owner.contentView.post(new DirItemSelectRunnable(this, baseview));
		}
	}
}
