/*
 * Closes a dialog and stops its PlayerViewController when the back key is released; the key-down
 * event and every other key leave the dialog open.
 */
package com.uc.browser.mediaplayer;

import android.view.KeyEvent;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogKeyListener;

final class BackKeyListener implements DialogKeyListener {
	final PlayerViewController controller;
	
	BackKeyListener(PlayerViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void onKeyEvent(CustomDialog dialog, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode() &&
		        KeyEvent.ACTION_UP == event.getAction()) {
		    dialog.dismiss();
		    controller.stop();
		}
	}
}
