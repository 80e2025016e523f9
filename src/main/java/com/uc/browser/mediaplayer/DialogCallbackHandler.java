/*
 * Routes CustomDialog button clicks to the host controller: yes continues, no cancels, and neutral
 * passes the dialog to the static saveNoMoreTipsFlag.
 */
package com.uc.browser.mediaplayer;

import android.app.Dialog;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DialogCallbackHandler implements ClickInterceptor {

	final AbstractVideoPlayerController host;

	DialogCallbackHandler(AbstractVideoPlayerController host) {
		super();
		this.host = host;
	}

	@Override
	public boolean handleClick(CustomDialog dialog, int which) {
		if (CustomDialog.yesButtonId == which) {
			host.onDialogContinue(dialog);
		} else if (CustomDialog.noButtonId == which) {
			host.onDialogCancel((Dialog) dialog);
		} else if (CustomDialog.neutralButtonId == which) {
			AbstractVideoPlayerController.saveNoMoreTipsFlag(dialog);
		}
		// Returns true for every button id, including ids that match none of the three branches.
		return true;
	}

}
