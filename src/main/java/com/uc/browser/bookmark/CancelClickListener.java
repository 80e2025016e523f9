/*
 * Confirms a pending action: on the yes button it runs the stored task if there is one, dismisses
 * the dialog and returns true; any other button returns false and is left unhandled.
 */
package com.uc.browser.bookmark;

import com.uc.util.DialogTask;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class CancelClickListener implements ClickInterceptor {
	final BookmarkLoader owner;
	final DialogTask task;
	CancelClickListener(BookmarkLoader loader, DialogTask abstask) {
		owner = loader;
		task = abstask;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int i) {
		if (i == CustomDialog.yesButtonId) {
		    if (task != null) {
                task.execute();
            }
			customdialog.dismiss();
			return true;
		} else {
			return false;
		}
	}
}
