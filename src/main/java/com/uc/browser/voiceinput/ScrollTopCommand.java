/*
 * Registered under id 55. Ignores its data and posts message 1279 through the handler.
 */
package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

final class ScrollTopCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1279, 0, 0, null);
    }
}
