package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 50. Shows the broadcast notices: message 1262, as the notice banner's button
 * does.
 */
final class ShowNotificationsCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1262, 0, 0, Boolean.valueOf(false));
    }
}
