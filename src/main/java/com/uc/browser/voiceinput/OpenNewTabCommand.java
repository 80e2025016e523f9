package com.uc.browser.voiceinput;

import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 16 (open a new window). Opens a tab on the home page, as the window list's
 * new-window button does.
 */
final class OpenNewTabCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        WebWindow window = WebWindowController.getActiveWindow();
        if (window != null) {
            ((WebWindowController) window.getCallback()).onWindowListChanged();
        }
    }
}
