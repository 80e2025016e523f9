package com.uc.browser.launcher.drag;

import com.uc.browser.launcher.model.LauncherModel;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;

/**
 * Runs once after loading: clears the saved list, then replays pending records, refreshes the layout if
 * needed, reports the page count and sends message 1615.
 */
final class PostLoadRunnable implements Runnable {
    final LoadItemsThread loader;

    PostLoadRunnable(LoadItemsThread loadItemsThread) {
        this.loader = loadItemsThread;
    }

    @Override
    public final void run() {
        LauncherModel.setSavedItems((ArrayList) null);
        LauncherWindow.restorePendingRecords(this.loader.launcher);
        if (LauncherWindow.isFreeForHandleAdd()) {
            this.loader.launcher.updateWidgetVisibility();
        }
        LauncherWindow.addPageStats(LauncherWindow.sLauncherView.getPageCount());
        MessageDispatcher.sendMessage(1615);
    }
}
