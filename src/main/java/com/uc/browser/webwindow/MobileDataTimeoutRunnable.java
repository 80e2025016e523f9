/*
 * Runs four seconds after a mobile-data toggle press. It stops the animation if it is still
 * running, and if the dialog is still showing it closes it and shows string 1436 as a toast.
 */
package com.uc.browser.webwindow;

import com.uc.widget.toast.ToastManager;

final class MobileDataTimeoutRunnable implements Runnable {

	MobileDataTimeoutRunnable(MobileDataTouchListener mobileDataTouchListener) {
		parent = mobileDataTouchListener;
	}

	@Override
	public final void run() {
		// The null and running checks make the run do nothing for a field that is absent or
		// already finished.
		if (parent.animation != null && parent.animation.isRunning()) {
			parent.animation.stop();
		}
		if (parent.dialog != null && parent.dialog.isShowing()) {
			parent.dialog.dismiss();
			ToastManager.getInstance().showToast(parent.stringRes.getString(1436), 0);
		}
	}
	
	final MobileDataTouchListener parent;
}
