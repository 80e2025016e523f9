/*
 * Registered under id 47. Ignores its data and posts message 1254 through the handler.
 */
package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

final class OpenSettingsCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1254, 0, 0, null);
    }
}
