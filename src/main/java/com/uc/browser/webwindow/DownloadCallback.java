/*
 * Receives the results of the save dialogs opened by WebWindowDialogs: messages go straight to the
 * controller, and a chosen name and folder make the current window load the page with a mapped
 * page type, tracked as a download task.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import java.io.File;

final class DownloadCallback implements com.uc.browser.dialog.FileSaveCallback {
    final WebWindowDialogs outer;
    
    DownloadCallback(WebWindowDialogs dialogs) {
        this.outer = dialogs;
    }

    @Override
    public final void sendMessage(Message message) {
        outer.windowManager.sendMessage(message);
    }

    @Override
    public final void saveFile(String filename, String filepath, byte type) {
        int pageType = 1;
        WebWindowController manager = outer.windowManager;
        WebWindow window = WebWindowController.getCurrentWindow();
        if (window != null) {
            // Save type 2 maps to page type 1, save type 1 to page type 2, anything else to -1.
            if (2 != type) {
                if (1 == type) {
                    pageType = 2;
                }
                else
                    pageType = -1;
            }
            CallbackRequest callbackRequest = new CallbackRequest();
            callbackRequest.message = new File(filepath, filename).getAbsolutePath();
            callbackRequest.code = pageType;
            // The request is stored under its own hash code, and the same code is passed to
            // loadPageWithRange, so the task can be found again by that key.
            outer.windowManager.mDownloadTasks.put(callbackRequest.hashCode(), callbackRequest);
            window.loadPageWithRange(filepath, filename, pageType, callbackRequest.hashCode());
        }
    }

    @Override
    public final String getMimeType() {
        WebWindowController manager = outer.windowManager;
        WebWindow window = WebWindowController.getCurrentWindow();
        if (window != null) {
            // Returns the current window's page name, or null when no window is current.
            return window.getPageName();
        }
        return null;
    }
}
