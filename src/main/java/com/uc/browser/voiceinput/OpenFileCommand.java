package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 46. Opens the file manager: message 1112 with tab 1, as ext:file_management does.
 */
final class OpenFileCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1112, 1, 0, null);
    }
}
