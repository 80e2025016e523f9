/*
 * Posted to the main handler by LoadItemsThread, so each loaded item is added to the workspace on
 * that thread; null items are skipped.
 */
package com.uc.browser.launcher.drag;

import com.uc.browser.launcher.model.WidgetInfo;

final class AddItemRunnable implements Runnable {
    final WidgetInfo item;
    final LoadItemsThread loader;

    AddItemRunnable(LoadItemsThread loadItemsThread, WidgetInfo widgetInfo) {
        this.loader = loadItemsThread;
        this.item = widgetInfo;
    }

    @Override
    public final void run() {
        if (this.item != null) {
            this.loader.launcher.addToWorkspace(this.item);
        }
    }
}
