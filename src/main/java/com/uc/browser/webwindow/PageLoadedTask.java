/*
 * Runnable that calls notifyLoaded on the toolbar controller given at construction, or does
 * nothing when that controller is null.
 */
package com.uc.browser.webwindow;

final class PageLoadedTask implements Runnable {

    PageLoadedTask(final WebWindow win, final ToolbarController ctrl) {
        window = win;
        controller = ctrl;
    }

    @Override
    public final void run() {
        if (controller != null)
            controller.notifyLoaded();
    }

    private final ToolbarController controller;
    private final WebWindow window;
}
