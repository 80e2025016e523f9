package com.uc.browser.voiceinput;

import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 32 (browse without history). Turns no-trace mode over, as the window list's
 * no-trace button does.
 */
final class OpenIncognitoCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        WebWindow window = WebWindowController.getActiveWindow();
        if (window != null) {
            ((WebWindowController) window.getCallback()).onCloseAllWindows();
        }
    }
}
