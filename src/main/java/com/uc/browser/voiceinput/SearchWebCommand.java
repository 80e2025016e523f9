package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 13. Searches for the spoken text: message 1098 hands it to the home page's search.
 */
final class SearchWebCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1098, 0, 0, data);
    }
}
