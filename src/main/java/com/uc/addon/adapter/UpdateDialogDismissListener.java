/*
 * AddonUpdateChecker registers this as the update dialog's show listener. It runs the caller's
 * pending action only when the dialog reports event id 9508093, and it ignores every other id.
 */
package com.uc.addon.adapter;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class UpdateDialogDismissListener implements DialogDismissListener {
	final AddonUpdateChecker owner;
	final Runnable onDismiss;
	
	UpdateDialogDismissListener(AddonUpdateChecker owner, Runnable onDismis) {
		this.owner = owner;
		this.onDismiss = onDismis;
	}
	
	@Override
	public final void onDialogEvent(CustomDialog dialog, int id) {
		// 仅在收到该事件id时继续执行
		if (9508093 == id)
			this.onDismiss.run();
	}
}
