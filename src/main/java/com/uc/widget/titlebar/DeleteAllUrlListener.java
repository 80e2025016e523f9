/*
 * When the dialog's yes button is pressed and the presenter still has its address window, records
 * a stat, deletes all stored input URLs and reloads the default suggestions.
 */
package com.uc.widget.titlebar;

import com.MelvaLor.model.SmartUriModel;
import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DeleteAllUrlListener implements ClickInterceptor {
	final AddressInputPresenter	owner;

	DeleteAllUrlListener(AddressInputPresenter owner1) {
		owner = owner1;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int i) {
		if (i == CustomDialog.yesButtonId && owner.addressWindow != null) {
			StatsModel.addCustomStats("ym_urlbox_12");
			SmartUriModel.delAllInputUrl();
			owner.showDefaultSuggestions();
		}
		return false;
	}
}
