package com.uc.browser.msgpush;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The browser settings that the push process is sent (event 3), each read when sent.
 */
final class SettingStore {
    private static final LinkedHashMap providers = new LinkedHashMap();

    static {
        providers.put(RemoteBackgroundProcessDataBridge.KEY_MSG_SETTING, new DefaultValueProvider());
    }

    private SettingStore() {
    }

    static Set keys() {
        return providers.keySet();
    }

    static Object get(String key) {
        ValueProvider provider = (ValueProvider) providers.get(key);
        return provider == null ? null : provider.getValue();
    }
}
