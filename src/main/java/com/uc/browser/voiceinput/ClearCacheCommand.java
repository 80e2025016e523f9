package com.uc.browser.voiceinput;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.BaseMessageHandler;

/**
 * Registered under id 34 (clear the cache). Clears the cache group (cookies, cache, storage and
 * databases) through the settings' clear-data path: option 3 of the eight.
 */
final class ClearCacheCommand implements VoiceInputCommand {
    @Override
    public final void execute(String data, BaseMessageHandler handler) {
        SettingModel.clearData(new String[] {"0", "0", "0", "1", "0", "0", "0", "0"});
    }
}
