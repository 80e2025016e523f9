/*
 * Registered under id 33. Ignores its data and posts message 1052 with arg1 1.
 */
package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

final class OpenHomePageCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1052, 1, 0, null);
    }
}
