package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 48. Ignores data and posts message 1112 (downloads).
 */
final class OpenDownloadsCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1112, 0, 0, null);
    }
}
