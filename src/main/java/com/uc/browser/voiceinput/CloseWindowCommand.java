/*
 * Registered under id 42. Ignores its data and posts message 1061 with arg1 -1.
 */
package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

final class CloseWindowCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1061, -1, 0, null);
    }
}
