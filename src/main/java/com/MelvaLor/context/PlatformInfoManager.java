/*
 * Keeps one process-wide PlatformInfoManager that forwards string lookups to a
 * PlatformStringSource. init must run before getInstance, which otherwise throws
 * SingletonNotCreatedException.
 */
package com.MelvaLor.context;

import com.uc.browser.singleton.SingletonNotCreatedException;
import com.uc.util.Assertions;

public class PlatformInfoManager {
    private static PlatformInfoManager instance = null;
    private PlatformStringSource impl;

    private PlatformInfoManager(PlatformStringSource platformStringSource) {
        Assertions.assertTrue(platformStringSource != null, "impl can't be null");
        this.impl = platformStringSource;
    }

    public static PlatformInfoManager init(PlatformStringSource platformStringSource) {
        // The first init call must pass a non-null source, because the constructor asserts it.
        if (instance == null) {
            instance = new PlatformInfoManager(platformStringSource);
        }
        // Later init calls keep the same instance and swap in the new source only when it is
        // non-null and differs from the current one.
        if (instance != null && platformStringSource != null && platformStringSource != instance.impl) {
            instance.impl = platformStringSource;
        }
        return instance;
    }

    public static PlatformInfoManager getInstance() {
        if (instance == null) {
            throw new SingletonNotCreatedException(PlatformInfoManager.class);
        }
        return instance;
    }

    public final String getString(String key) {
        return this.impl.getString(key);
    }
}
