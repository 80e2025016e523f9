/*
 * Runnable that opens the delete confirmation for the entries a CollectSelectedRunnable gathered.
 * It uses that runnable's host context and presenter with code 101, reading them when run rather
 * than when built.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.browser.filemanager.app.FileActionHandler;

final class DeferredLoadTask implements Runnable {
    final CollectSelectedRunnable collector;

    DeferredLoadTask(CollectSelectedRunnable collectSelectedRunnable) {
        this.collector = collectSelectedRunnable;
    }

    public final void run() {
        FileActionHandler.showDeleteConfirm(this.collector.results,
                this.collector.host.getContext(), this.collector.host.getPresenter(), 101);
    }
}
