/*
 * Registered under id 28. Ignores its data and posts message 1276 through the handler.
 */
package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

final class GoForwardCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1276, 0, 0, null);
    }
}
