/*
 * Listens on popup windows, such as the net-disk dialog created in
 * WebViewEventHandler.onCreateWindow. It routes renderer commands and load-stage permission
 * dialogs for that popup tab.
 */
package com.uc.browser.webwindow;

public final class PopupCallback extends WebViewListener {
    final WebWindowController controller;
    private WebWindowApi currentTab;      // for popup window

    PopupCallback(WebWindowController controller, WebWindowApi tab) {
        super();
        this.controller = controller;
        this.currentTab = tab;
    }

    @Override
    public final void onRendererEvent(Toggleable window, int commandId, boolean val) {
        // Command 0 closes out through onEvent(-1, null) on the window. Every other command id
        // goes to WebWindowController.postUploadRequest.
        if (commandId == 0) {
            window.onEvent(-1, null);
        } else {
            WebWindowController.postUploadRequest(window, commandId, val);
            return;
        }
    }

    @Override
    public final void onLoadStageChanged(int stage){
        // Stages other than 0 and 1 are ignored.
        switch (stage) {
            case 0:
                controller.getReadModeGuide().showPermissionDialog(currentTab);
                break;
            case 1:
                controller.getReadModeGuide().showAltPermissionDialog(currentTab);
                break;
        }
    }
}
