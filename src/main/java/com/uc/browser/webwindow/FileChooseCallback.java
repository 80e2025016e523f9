/*
 * Routes the file chooser's result into the current window: messages are forwarded to the
 * controller, and a chosen file is loaded with type 0, adding superpath when one is given.
 */
package com.uc.browser.webwindow;

import android.os.Message;

final class FileChooseCallback implements com.uc.browser.dialog.FileChooseCallback {
    final WebWindowDialogs outer;
    
    FileChooseCallback(WebWindowDialogs dialogs) {
        outer = dialogs;
    }

    @Override
    public final void onMessage(Message message) {
        outer.windowManager.sendMessage(message);
    }

    @Override
    public final void onFileChosen(String filename, String filepath, String superpath) {
        WebWindowController manager = outer.windowManager;
        WebWindow window = WebWindowController.getCurrentWindow();
        if (window != null) {
            // A null or empty superpath takes the shorter load call.
            if (superpath == null || superpath.length() <= 0) {
                window.loadPageWithType(filepath, filename, 0);
            } else {
                window.loadPageWithTypeAndCode(filepath, filename, superpath, 0);
            }
        }
    }

    @Override
    public final int getRequestCode() {
        // Fixed request code, distinct from the 1115 that TextShareCallback returns.
        return 1114;
    }
}
