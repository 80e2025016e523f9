/*
 * Click handler for the logout confirmation dialog: Yes marks a logout in progress on the window
 * and calls UCAccountManager.logout, and No clears the flag; both dismiss the dialog. Every click
 * returns true, including clicks on other buttons.
 */
package com.uc.browser.account;

import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DialogCallback implements ClickInterceptor {
	
	final AccountWindow window;
	final BaseDialog dialog;
	DialogCallback(AccountWindow window, BaseDialog dialog){
		this.window = window;
		this.dialog = dialog;
	}

	@Override
	public final boolean handleClick(CustomDialog customDialog, int id) {
		if (CustomDialog.yesButtonId == id) {
			window.loginInProgress = true;
			UCAccountManager.getInstance().logout();
			dialog.dismiss();
		} else if (CustomDialog.noButtonId == id) {
			window.loginInProgress = false;
			dialog.dismiss();
		}
		return true;
	}
}
