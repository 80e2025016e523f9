package com.uc.browser.voiceinput;

import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 37 (next page). Pages the current tab down a screen, as its page button does.
 */
final class NextPageCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        WebWindow window = WebWindowController.getActiveWindow();
        if (window != null) {
            window.onPageButtonClicked(false);
        }
    }
}
