/*
 * Posted by ShortcutPanel 400 ms after the popup is opened without its option enabled; it calls
 * update on the panel's shared mDeviceMgr.
 */
package com.uc.browser.addon.shortcutpanel;

final class DelayedLoadTask implements Runnable {
    final ShortcutPanel panel;

    DelayedLoadTask(ShortcutPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        ShortcutPanel.mDeviceMgr.update();
    }
}
