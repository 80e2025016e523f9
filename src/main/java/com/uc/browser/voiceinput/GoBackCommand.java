package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 26. Ignores data and posts message 1202 (back).
 */
final class GoBackCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1202, 0, 0, null);
    }
}
