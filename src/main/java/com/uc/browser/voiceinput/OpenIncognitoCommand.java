package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 32 (browse without history). No message of the program takes this action, so the command does
 * nothing.
 */
final class OpenIncognitoCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
    }
}
