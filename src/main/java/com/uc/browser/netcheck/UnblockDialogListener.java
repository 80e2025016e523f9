/*
 * Handles yes clicks in UnblockDialog: when that button is pressed and both callback and item are
 * set, it dismisses the dialog and forwards the item's package name with 7007.
 */
package com.uc.browser.netcheck;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class UnblockDialogListener implements ClickInterceptor {
	final UnblockDialog owner;

	UnblockDialogListener(UnblockDialog owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleClick(CustomDialog dialog, int buttonId) {
		if (CustomDialog.yesButtonId == buttonId && owner.callback != null && owner.item != null) {
			owner.dismiss();
			owner.callback.handleCommand(owner.item.packageName, 7007);
			return true;
		}
		// Any other button, or a missing callback or item, returns false and leaves the click to
		// the dialog.
		return false;
	}
}
