/*
 * When run, shows string resource 227 from the current theme's resource provider as a toast with
 * duration 1.
 */
package com.uc.browser.webwindow;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

final class ReloadRunnable implements Runnable {


    ReloadRunnable(WebWindowController this$0) {
        host = this$0;
    }

    @Override
    public final void run() {
        ToastManager toastManager = ToastManager.getInstance();
        // Resources are fetched at run time, so the text follows whatever theme is active when the
        // runnable executes.
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        toastManager.showToast(resources.getString(227), 1);
    }

    final WebWindowController host;
}
