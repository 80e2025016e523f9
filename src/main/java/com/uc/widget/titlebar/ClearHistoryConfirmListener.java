package com.uc.widget.titlebar;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class ClearHistoryConfirmListener implements DialogDismissListener {

	final AddressInputPresenter	owner;

	ClearHistoryConfirmListener(AddressInputPresenter owner1) {
		owner = owner1;
	}

	@Override
	public final void onDialogEvent(CustomDialog customdialog, int i) {
		// Only these three dismissal codes clear the owner's dialogShown flag; every other code is
		// ignored.
		switch (i) {
		case 9507093:
		case 9507094:
		case 9508093: {
			owner.dialogShown = false;
			break;
		}

		default:
			break;

		}
	}
}
