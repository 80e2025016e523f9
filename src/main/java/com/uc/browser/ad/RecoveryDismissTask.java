/*
 * Delayed task that exportUserData posts. It dismisses the manager's progress dialog and shows
 * toast string 1741, and does nothing while that field is null.
 */
package com.uc.browser.ad;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

final class RecoveryDismissTask implements Runnable {
	final RecoveryManager manager;
	RecoveryDismissTask(RecoveryManager recoveryManager) {
		manager = recoveryManager;
	}
	@Override
	public void run() {
		if (manager.dialog != null) {
    		manager.dialog.dismiss();
            ThemeManager.getInstance().getResourceProvider();
            String message = ResourceProvider.getString(1741);
            ToastManager.getInstance().showToast(message, 1);
    	}
	}
	
}
