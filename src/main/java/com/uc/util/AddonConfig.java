package com.uc.util;

import com.uc.framework.AddonManager;

/**
 * Whether the add-on engine takes part in this run (PageLoadTimer counts such starts apart).
 */
public final class AddonConfig {
    private AddonConfig() {
    }

    public static boolean isEnabled() {
        return AddonManager.isInitialized();
    }
}
