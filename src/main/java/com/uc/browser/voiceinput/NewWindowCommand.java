/*
 * Registered under id 19. Ignores its data and posts message 1150 through the handler.
 */
package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

final class NewWindowCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1150, 0, 0, null);
    }
}
