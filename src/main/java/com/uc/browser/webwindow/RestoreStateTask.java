package com.uc.browser.webwindow;

/**
 * Restores the saved windows (PageStateManager.scheduleRestore), on a later pass of the looper.
 */
final class RestoreStateTask implements Runnable {
    final PageStateManager owner;

    RestoreStateTask(PageStateManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.restore(false);
    }
}
