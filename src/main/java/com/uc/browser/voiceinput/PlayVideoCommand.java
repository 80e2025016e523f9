package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 11 (play the video). No message of the program takes this action, so the command does
 * nothing.
 */
final class PlayVideoCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
    }
}
