/*
 * Registered under id 56. Ignores its data and posts message 1281 through the handler.
 */
package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

final class ReloadPageCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1281, 0, 0, null);
    }
}
