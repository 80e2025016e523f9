/*
 * Routes configuration updates and resets to the config singletons, and exposes the two
 * registries' maps by numeric type. dispatch sends category 1 to BwListRules as config type 1 and
 * category 2 to NativeSettingsSync. resetAll resets BridgeState and then flushes both of those
 * singletons.
 */
package com.MelvaLor.business.service;

import com.MelvaLor.business.config.BwListRules;
import com.MelvaLor.business.config.NativeSettingsSync;
import com.MelvaLor.business.switches.ResourceRegistry;
import com.MelvaLor.business.switches.SwitchRegistry;

import java.util.HashMap;

public final class ServiceRouter {
    private static ServiceRouter instance = null;

    private ServiceRouter() {
    }

    public static synchronized ServiceRouter getInstance() {
        if (instance == null) {
            instance = new ServiceRouter();
        }
        return instance;
    }

    /**
     * value must be a String for categories 1 and 2, or the cast throws ClassCastException; any
     * other category is ignored.
     */
    public final synchronized void dispatch(int category, String key, Object value) {
        switch (category) {
            case 1:
                BwListRules.getInstance().setConfig(1, key, (String) value);
                break;
            case 2:
                NativeSettingsSync.getInstance().setSetting(key, (String) value);
                break;
            default:
                break;
        }
    }

    public static void resetAll() {
        BridgeState.reset();
        BwListRules.getInstance().flush();
        NativeSettingsSync.getInstance().flush();
    }

    /**
     * Type 1 gives the registry's own config-name-to-resource-name map and type 2 the switch
     * key-to-name map; any other type returns null.
     */
    public static HashMap getConfigMap(int type) {
        switch (type) {
            case 1:
                return ResourceRegistry.getInstance().getResourceMap();
            case 2:
                return SwitchRegistry.getInstance().getSwitches();
            default:
                return null;
        }
    }
}
