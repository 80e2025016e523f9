package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 17. Closes the current window: message 1150, as shell.close_window does.
 */
final class CloseTabCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1150, 0, 0, null);
    }
}
