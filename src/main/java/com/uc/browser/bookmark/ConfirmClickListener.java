/*
 * Deletes the selected bookmark when the yes button is pressed; it returns false for every button,
 * including after the delete.
 */
package com.uc.browser.bookmark;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ConfirmClickListener implements ClickInterceptor {
	final BookmarkLoader owner;
	ConfirmClickListener(BookmarkLoader loader) {
		owner = loader;
	}

	@Override
	public final boolean handleClick(CustomDialog dialog, int which) {
		if (CustomDialog.yesButtonId == which) {
			owner.deleteSelected();
		}
		return false;
	}
}
