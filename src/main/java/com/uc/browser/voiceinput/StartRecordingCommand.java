package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 10. Opens a new voice command session (message 1266 with 1267, as ext:ucvoice:command does).
 */
final class StartRecordingCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1266, 1267, 0, null);
    }
}
