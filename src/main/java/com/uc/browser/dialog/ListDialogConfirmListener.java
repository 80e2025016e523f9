/*
 * Handles the footer button click: it dismisses the dialog first, then calls the dialog's Callback
 * if one was set.
 */
package com.uc.browser.dialog;

import android.view.View;

final class ListDialogConfirmListener implements View.OnClickListener 

{
	final ListDialog dialog;

	ListDialogConfirmListener(ListDialog listDialog) {
		super();
		dialog = listDialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		if (this.dialog.listener != null) {
			this.dialog.listener.onAction();
		}
	}

}
