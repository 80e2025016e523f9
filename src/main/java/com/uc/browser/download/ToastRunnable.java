/*
 * When run, shows a toast through the shared ToastManager. Its text is string resource 1531, read
 * with the static ResourceProvider.getString, and 0 is passed as the second argument.
 */
package com.uc.browser.download;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

final class ToastRunnable implements Runnable {
    final DownloadWindow owner;

    ToastRunnable(DownloadWindow window) {
        owner = window;
    }

    @Override
    public final void run() {
        ToastManager tm = ToastManager.getInstance();
        ThemeManager.getInstance().getResourceProvider();
        tm.showToast(ResourceProvider.getString(1531), 0);
    }
}
