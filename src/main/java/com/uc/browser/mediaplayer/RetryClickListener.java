/*
 * Button handler for PlayerViewController's error dialog: button 9527 closes the dialog and stops
 * the controller, and every click returns true.
 */
package com.uc.browser.mediaplayer;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class RetryClickListener implements ClickInterceptor {
	final PlayerViewController controller;
	
	RetryClickListener(PlayerViewController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean handleClick(CustomDialog dialog, int buttonId) {
		if (9527 == buttonId) {
		    dialog.dismiss();
		    controller.stop();
		}
		return true;
	}
}
