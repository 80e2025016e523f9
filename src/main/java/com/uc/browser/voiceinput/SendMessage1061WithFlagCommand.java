package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 44. Turns the screen to portrait: message 1061 with mode 1.
 */
final class SendMessage1061WithFlagCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1061, 1, 0, null);
    }
}
