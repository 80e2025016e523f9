package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 41 (read the page aloud). No message of the program takes this action, so the command does
 * nothing.
 */
final class ReadPageAloudCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
    }
}
