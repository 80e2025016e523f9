/*
 * Runs four seconds after a Wi-Fi toggle press. It stops the animation if it is running, and if
 * the dialog still shows it closes it and shows string 1435 as a toast.
 */
package com.uc.browser.webwindow;

import com.uc.widget.toast.ToastManager;

final class WifiEnableTimeoutRunnable implements Runnable {

    WifiEnableTimeoutRunnable(WifiEnableTouchListener wifiEnableTouchListener) {
        parent = wifiEnableTouchListener;
    }

    @Override
    public final void run() {
        if (parent.animation != null && parent.animation.isRunning()) {
            parent.animation.stop();
        }
        // A dialog that is already closed produces no toast.
        if (parent.dialog != null && parent.dialog.isShowing()) {
            parent.dialog.dismiss();
            ToastManager.getInstance().showToast(parent.stringRes.getString(1435) , 0);
        }
    }
    
	final WifiEnableTouchListener parent;
}
