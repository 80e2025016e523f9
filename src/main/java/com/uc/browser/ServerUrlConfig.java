package com.uc.browser;

import com.MelvaLor.model.SettingModel;

/**
 * Server addresses by key, as the server-info model keeps them.
 */
public final class ServerUrlConfig {
    private ServerUrlConfig() {
    }

    public static String getUrl(String key) {
        return SettingModel.getServerUrl(key);
    }
}
