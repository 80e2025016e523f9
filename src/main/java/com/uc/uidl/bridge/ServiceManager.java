package com.uc.uidl.bridge;

import java.util.HashMap;

/**
 * Holds the Java services by interface key, for the engine's messages to them.
 */
public final class ServiceManager {
    private static ServiceManager instance;
    private final HashMap services = new HashMap();

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public final void registerService(int key, ServiceManager$IServiceInterface service) {
        this.services.put(Integer.valueOf(key), service);
    }
}
