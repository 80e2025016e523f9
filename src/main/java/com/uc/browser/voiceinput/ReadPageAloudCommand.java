package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 41 (read the page aloud). This build has no such action anywhere, so the command does
 * nothing.
 */
final class ReadPageAloudCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
    }
}
