package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 15. Ignores data and posts message 1224 (bookmarks).
 */
final class OpenBookmarksCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1224, 0, 0, null);
    }
}
