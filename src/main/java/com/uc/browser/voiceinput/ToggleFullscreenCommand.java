/*
 * Registered under id 49. Ignores its data and posts message 1301 through the handler.
 */
package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

final class ToggleFullscreenCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1301, 0, 0, null);
    }
}
