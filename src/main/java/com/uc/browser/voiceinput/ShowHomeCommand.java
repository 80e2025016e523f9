package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 31. Shows the start page: message 1204, as ext:startpage does.
 */
final class ShowHomeCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1204, 0, 0, null);
    }
}
