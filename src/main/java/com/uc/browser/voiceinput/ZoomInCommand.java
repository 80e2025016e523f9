package com.uc.browser.voiceinput;

import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 24 (zoom in). Zooms the current tab's page a step, as its zoom button does.
 */
final class ZoomInCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        WebWindow window = WebWindowController.getActiveWindow();
        if (window != null) {
            window.zoomIn();
        }
    }
}
