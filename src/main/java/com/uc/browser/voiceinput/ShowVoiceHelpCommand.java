package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 35 (voice help). Opens the help page: message 1221, as ext:help does.
 */
final class ShowVoiceHelpCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1221, 0, 0, null);
    }
}
