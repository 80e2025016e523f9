/*
 * Button listener for the install prompt. The yes button sends message 1261 through the shared
 * dispatcher, every button clears the owner's dialogShowing flag, and the method always returns
 * false.
 */
package com.uc.browser.alipay;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class AlipayInstallDialogListener implements ClickInterceptor {
	final AlipayPayHandler owner;
	AlipayInstallDialogListener(AlipayPayHandler owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleClick(CustomDialog dialog, int which) {
		boolean ret = false;
		if (CustomDialog.yesButtonId == which)// Yes
		{
			AlipayPayHandler.mDispatcher.sendMessage(1261, 0, 0, null);
		}
		owner.dialogShowing = false;
		return ret;
	}
}
