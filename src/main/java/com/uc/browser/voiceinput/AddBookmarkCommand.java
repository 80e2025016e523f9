package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 23. Adds the current page to the bookmarks: message 1275 with 201, as ext:add_favorite does.
 */
final class AddBookmarkCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        handler.sendMessage(1275, 201, -1, null);
    }
}
