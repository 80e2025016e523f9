package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;
import com.uc.framework.resources.ThemeManager;

/**
 * Registered under id 18. Switches between the night and the day theme: message 1082 with 1
 * (night) or 0 (day), as the main menu's night/day item does; theme mode 1 is the night theme.
 */
final class ToggleNightModeCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        boolean night = ThemeManager.getInstance().getResourceProvider().getThemeMode() == 1;
        handler.sendMessage(1082, night ? 0 : 1, 0, null);
    }
}
