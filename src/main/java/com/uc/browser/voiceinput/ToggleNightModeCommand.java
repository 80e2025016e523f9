package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 18 (switch the night theme). No message of the program takes this action, so the command does
 * nothing.
 */
final class ToggleNightModeCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
    }
}
