package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 16 (open a new window). No message of the program takes this action, so the command does
 * nothing.
 */
final class OpenNewTabCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
    }
}
