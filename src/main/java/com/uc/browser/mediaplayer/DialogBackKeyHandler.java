/*
 * Forwards a dialog's back-key events to the host controller's onDialogCancel.
 */
package com.uc.browser.mediaplayer;

import android.app.Dialog;
import android.view.KeyEvent;

import com.uc.widget.dialog.CustomDialog;

final class DialogBackKeyHandler implements
		com.uc.widget.dialog.DialogKeyListener {

	final AbstractVideoPlayerController host;

	DialogBackKeyHandler(AbstractVideoPlayerController host) {
		super();
		this.host = host;
	}

	@Override
	public void onKeyEvent(CustomDialog dialog, KeyEvent event) {
		// Only the key code is tested, not the action, so each back-key event delivered here calls
		// onDialogCancel.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			host.onDialogCancel((Dialog) dialog);
		}
	}

}
