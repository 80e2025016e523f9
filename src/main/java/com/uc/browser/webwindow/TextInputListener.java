/*
 * Writes the text confirmed in the long-text dialog into the current window's web content; when no
 * window is current the text is dropped.
 */
package com.uc.browser.webwindow;

import com.uc.widget.dialog.TextInputCallback;

final class TextInputListener implements TextInputCallback {
    final WebWindowDialogs outer;
    
    TextInputListener(WebWindowDialogs dialogs) {
        this.outer = dialogs;
    }

    @Override
    public final void onTextConfirmed(String text) {
        WebWindowController manager = outer.windowManager;
        WebWindow window = WebWindowController.getCurrentWindow();
        if (window != null) {
            window.setWebContent(text);
        }
    }
}
