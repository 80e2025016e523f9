/*
 * Registered under id 22. Ignores its data and posts message 1275 with arg1 202.
 */
package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

final class ShowHistoryCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1275, 202, 0, null);
    }
}
