package com.uc.browser.alipay;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

/**
 * Used as the prompt's show listener; clears the owner's prompt flag when the prompt closes
 * without a button (back key or outside touch).
 */
final class AlipayDialogDismissListener implements DialogDismissListener {
	final AlipayPayHandler owner;
    AlipayDialogDismissListener(AlipayPayHandler owner)
    {
        this.owner = owner;
    }

	@Override
	public final void onDialogEvent(CustomDialog dialog, int which) {
		if (which == 9507094) {
			owner.dialogShowing = false;
		}
	}
}
