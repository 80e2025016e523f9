package com.uc.browser.voiceinput;

import android.content.res.Configuration;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 53. Keeps the screen in the orientation it has now: message 1061 with mode
 * 0 (landscape) or 1 (portrait).
 */
final class LockOrientationCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        int orientation = BaseMessageHandler.mContext.getResources().getConfiguration().orientation;
        handler.sendMessage(1061, orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1, 0, null);
    }
}
