/*
 * Recomputes the list container height each time the dialog is shown, once row views exist to
 * measure.
 */
package com.uc.browser.dialog;

import android.content.DialogInterface;

final class ListDialogShowListener implements DialogInterface.OnShowListener 

{
	final ListDialog dialog;

	ListDialogShowListener(ListDialog listDialog) {
		super();
		dialog = listDialog;
	}

	@Override
	public final void onShow(DialogInterface paramDialogInterface) {
		this.dialog.updateListHeight();
	}

}
