package com.uc.browser.alipay;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

/**
 * Used as the prompt's show listener; it changes no state, and the flag reset lives elsewhere.
 */
final class AlipayDialogDismissListener implements DialogDismissListener {
	final AlipayPayHandler owner;
    AlipayDialogDismissListener(AlipayPayHandler owner)
    {
        this.owner = owner;
    }

	@Override
	public final void onDialogEvent(CustomDialog dialog, int which) {
	}
}
