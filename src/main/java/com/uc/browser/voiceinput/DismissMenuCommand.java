package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 36 (close the menu). Hides the main menu panel (panel 0) when it is open, as the
 * menu key does.
 */
final class DismissMenuCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        BaseMessageHandler.mPanelManager.setPanelVisible(0, false);
    }
}
