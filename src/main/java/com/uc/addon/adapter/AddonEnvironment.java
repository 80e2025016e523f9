/*
 * Exposes an addon host's context, payload, runtime and an upgrade flag, plus engine services
 * typed AddonFactory, AddonRegistry, StatsListener, ConfigStore, AddonName and AddonStore.
 */
package com.uc.addon.adapter;

import android.content.Context;

import com.uc.addon.engine.AddonFactory;
import com.uc.addon.engine.AddonName;
import com.uc.addon.engine.AddonRegistry;
import com.uc.addon.engine.AddonStore;
import com.uc.addon.engine.ConfigStore;
import com.uc.addon.engine.StatsListener;

public interface AddonEnvironment {
    Object getPayload();

    Object getRuntime();

    Context getContext();

    AddonFactory getAddonManager();

    AddonRegistry getResourceManager();

    StatsListener getSettingsStore();

    ConfigStore getEventBus();

    AddonName getConfig();

    AddonStore getCallbackHub();

    boolean isAppUpgraded();
}
