/*
 * Registered under id 1000. Execute only builds a text string from the data and posts nothing.
 */
package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

final class FindUrlCommand implements VoiceInputCommand {
    @Override
    public final void execute(String url, BaseMessageHandler handler) {
        String log = "handle find url command. data: " + url;
    }
}
