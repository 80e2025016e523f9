/*
 * A task that calls the listener's notifyClick when run; UiExtensionListener.register hands it to
 * AddonManager.runAddonTask.
 */
package com.uc.addon.adapter;

final class UiClickRunnable implements Runnable {
    final UiExtensionListener listener;

    UiClickRunnable(UiExtensionListener uiExtensionListener) {
        this.listener = uiExtensionListener;
    }

    @Override
    public final void run() {
        this.listener.notifyClick();
    }
}
