/*
 * Resets the presenter's dialogShown flag when the dialog reports one of three event codes. Every
 * other code leaves the flag unchanged.
 */
package com.uc.widget.titlebar;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class ClearAllConfirmListener implements DialogDismissListener {

	final AddressInputPresenter	owner;

	ClearAllConfirmListener(AddressInputPresenter owner1) {
		owner = owner1;
	}

	@Override
	public final void onDialogEvent(CustomDialog customdialog, int i) {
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
