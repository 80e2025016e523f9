/*
 * Consumes the back key (KeyEvent.KEYCODE_BACK is 4) by returning true, so the progress dialog it
 * is attached to cannot be closed that way; every other key passes through.
 */
package com.uc.browser.ad;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final RecoveryManager manager;
    BackKeyListener(RecoveryManager recoveryManager) {
    	manager = recoveryManager;
	}

	@Override
	public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
		return 4 == event.getKeyCode();
	}

}
