/*
 * Delivers the panel's selected item to its callback once, then clears the selection. The panel
 * posts this task shortly after it hides.
 */
package com.uc.browser.addon.shortcutpanel;

final class ClickHandlingTask implements Runnable {
    final ShortcutPopupPanel panel;

    ClickHandlingTask(ShortcutPopupPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        if (panel.selectedItem != null && panel.callback != null) {
            panel.callback.onItemPicked(panel.selectedItem);
        }
        panel.selectedItem = null;
    }

}
