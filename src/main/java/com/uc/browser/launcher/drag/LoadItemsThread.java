/*
 * Background thread that walks the saved items. For each item it builds the view through
 * AdapterRegistry.createView and posts an AddItemRunnable to the main handler, sleeping 30 ms
 * between items. After the loop it posts PostLoadRunnable and then AppCenterRecordRunnable, both
 * 30 ms later, then clears the launcher's loader reference and marks the launcher initialized.
 */
package com.uc.browser.launcher.drag;

import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.registry.AdapterRegistry;

import java.util.ArrayList;

final class LoadItemsThread extends Thread {
    final LauncherWindow launcher;

    LoadItemsThread(LauncherWindow launcherWindow, String str) {
        super(str);
        this.launcher = launcherWindow;
    }

    @Override
    public final void run() {
        ArrayList items = LauncherModel.getSavedItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                try {
                    WidgetInfo item = (WidgetInfo) items.get(i);
                    if (item != null && this.launcher.adapterRegistry != null) {
                        AdapterRegistry.createView(item);
                        // A type 4 item, the same type as the default widget, marks the launcher
                        // initialized before the loop ends.
                        if (item.getType() == 4) {
                            LauncherWindow.launcherInitialized = true;
                        }
                        this.launcher.getMainHandler().post(new AddItemRunnable(this, item));
                    }
                } catch (Throwable th) {
                }
                try {
                    Thread.sleep(30);
                } catch (Throwable th2) {
                }
            }
            // Both runnables are posted only when a list exists, with the same delay, in this
            // order.
            this.launcher.getMainHandler().postDelayed(new PostLoadRunnable(this), 30);
            this.launcher.getMainHandler().postDelayed(new AppCenterRecordRunnable(this), 30);
        }
        LauncherWindow.clearWidgetLoadThread(this.launcher);
        // Set even when there was no saved list.
        LauncherWindow.launcherInitialized = true;
    }
}
