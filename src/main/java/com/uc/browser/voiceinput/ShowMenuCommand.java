/*
 * Registered under id 20. Ignores its data and posts message 1204 through the handler.
 */
package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

final class ShowMenuCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1204, 0, 0, null);
    }
}
