/*
 * When the dialog's yes button is pressed and the presenter still has its address window, records
 * a stat, deletes the stored input URL of the captured entry, and shows the default suggestions.
 */
package com.uc.widget.titlebar;

import com.MelvaLor.model.SmartUriModel;
import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DeleteUrlListener implements ClickInterceptor {
	final AddressInputPresenter	owner;
	/**
	 * Captured when the listener is built, so later selection changes do not change which URL gets
	 * deleted.
	 */
	final SmartURLListInfo urlInfo;

	DeleteUrlListener(AddressInputPresenter owner1, SmartURLListInfo smarturllistinfo) {
		owner = owner1;
		urlInfo = smarturllistinfo;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int i) {
		if (i == CustomDialog.yesButtonId && owner.addressWindow != null) {
			StatsModel.addCustomStats("ym_urlbox_11");
			SmartUriModel.delInputUrl(urlInfo.mVisitURL);
			owner.showDefaultSuggestions();
		}
		return false;
	}
}
