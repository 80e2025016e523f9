/*
 * Dialog click hook for an AbstractVideoPlayerController: the yes button closes the dialog and
 * posts a DelayedUpdateRunnable, built around this listener, to the controller's handler so it
 * runs after the click.
 */
package com.uc.browser.mediaplayer;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ContinueClickListener implements ClickInterceptor {
	final AbstractVideoPlayerController controller;
	
	ContinueClickListener(AbstractVideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean handleClick(CustomDialog dialog, int buttonId) {
		if(buttonId == CustomDialog.yesButtonId){
			String logInfo = "AbstractVideoPlayerController[" + hashCode() + "] onContinus button click";
			AbstractVideoPlayerController.noOp();
			dialog.hide();
			dialog.dismiss();
			controller.getHandler().post(new DelayedUpdateRunnable(this));
		}
		// Returns false for every button, the yes button included.
		return false;
	}
}
