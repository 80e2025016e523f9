package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 54 (show the weather). This build has no such action anywhere, so the command does
 * nothing.
 */
final class ShowWeatherCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
    }
}
