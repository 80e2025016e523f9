package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 43. Turns the screen to landscape: message 1061 with mode 0.
 */
final class SendMessage1061Command implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1061, 0, 0, null);
    }
}
