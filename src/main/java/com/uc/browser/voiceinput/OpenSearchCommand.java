/*
 * Registered under id 14. Ignores its data and posts message 1206 through the handler.
 */
package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

final class OpenSearchCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1206, 0, 0, null);
    }
}
