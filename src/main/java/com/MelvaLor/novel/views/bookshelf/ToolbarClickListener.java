package com.MelvaLor.novel.views.bookshelf;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

/**
 * On the yes button only, asks the owner to clear the shelf (1008) and records stat ksb_q_1;
 * other buttons are ignored.
 */
final class ToolbarClickListener implements ClickInterceptor {
	final BookshelfWindow owner;

	ToolbarClickListener(BookshelfWindow win) {
		this.owner = win;
	}

	@Override
	public boolean handleClick(CustomDialog dlg, int btnID) {
		if (CustomDialog.yesButtonId == btnID) {
			this.owner.notifyBookAction(this.owner);
			StatsModel.addCustomStats("ksb_q_1");
		}
		return false;
	}
}
