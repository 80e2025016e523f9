/*
 * Takes the folder and file chosen in the save-file chooser and sets them as the current window's
 * web URL; messages are forwarded to the controller.
 */
package com.uc.browser.webwindow;

import android.os.Message;

final class TextShareCallback implements com.uc.browser.dialog.FileChooseCallback {
    final WebWindowDialogs outer;
    
    TextShareCallback(WebWindowDialogs dialogs) {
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
            // Plain concatenation with no separator, unlike new File(...): "/sdcard/" and "a.txt"
            // give "/sdcard/a.txt".
            window.setWebUrl(filepath + filename);
        }
    }

    @Override
    public final int getRequestCode() {
        return 1115;
    }
}
