package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 12 (pause the media). Pauses the current tab's videos through their players'
 * controls, as their pause button does.
 */
final class PauseMediaCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        PlayVideoCommand.control(false);
    }
}
