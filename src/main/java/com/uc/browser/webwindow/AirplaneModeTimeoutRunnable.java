/*
 * Runs once the airplane-mode delay has passed. It stops the thumb animation, and if the dialog is
 * still open it closes the dialog and shows string 1434 as a toast.
 */
package com.uc.browser.webwindow;

import com.uc.widget.toast.ToastManager;

final class AirplaneModeTimeoutRunnable implements Runnable {

    AirplaneModeTimeoutRunnable(AirplaneModeTouchListener airplaneModeTouchListener) {
        parent = airplaneModeTouchListener;
    }

    @Override
    public final void run() {
        parent.animation.stop();
        // If the dialog is already gone, only the animation stops and no toast appears.
        if (parent.dialog.isShowing()) {
            parent.dialog.dismiss();
            ToastManager.getInstance().showToast(parent.stringRes.getString(1434), 0);
        }
    }
    
	final AirplaneModeTouchListener parent;
}
