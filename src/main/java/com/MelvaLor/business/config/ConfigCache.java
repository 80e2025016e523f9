/*
 * Caches integer results per resource name: each section maps keys to Integer values, and getValue
 * returns 2 when nothing is cached. BwListRules calls applyChange on every config change. A
 * replace drops the whole section, and an append writes the appended value with the result its
 * list gives on a hit.
 */
package com.MelvaLor.business.config;

import com.MelvaLor.business.switches.ResourceRegistry;

import java.util.HashMap;

public final class ConfigCache {
    private final HashMap cache = new HashMap();
    private static ConfigCache instance = null;

    private ConfigCache() {
    }

    public static synchronized ConfigCache getInstance() {
        ConfigCache configCache;
        synchronized (ConfigCache.class) {
            if (instance == null) {
                instance = new ConfigCache();
            }
            configCache = instance;
        }
        return configCache;
    }

    /**
     * Only fills sections that already exist; a section never created through setValue, or already
     * dropped, stays absent.
     */
    private synchronized void putIfSectionExists(String section, String key, int value) {
        if (this.cache.containsKey(section)) {
            ((HashMap) this.cache.get(section)).put(key, Integer.valueOf(value));
        }
    }

    public final synchronized void setValue(String section, String key, int value) {
        // Keys of length 0 or over 128 are ignored; a missing section is created holding this one
        // entry.
        if (key.length() > 128 || key.length() <= 0) {
        } else if (this.cache.containsKey(section)) {
            ((HashMap) this.cache.get(section)).put(key, Integer.valueOf(value));
        } else {
            HashMap hashMap = new HashMap();
            hashMap.put(key, Integer.valueOf(value));
            this.cache.put(section, hashMap);
        }
    }

    public final synchronized int getValue(String section, String key) {
        if (this.cache.containsKey(section) && ((HashMap) this.cache.get(section)).get(key) != null) {
            return ((Integer) ((HashMap) this.cache.get(section)).get(key)).intValue();
        }
        // 2 is also what BwListRules.checkPolicy returns when it has no answer.
        return 2;
    }

    public final synchronized void removeValue(String section) {
        this.cache.remove(section);
    }

    /**
     * Type 1 drops the section so older results are not returned; names ResourceRegistry cannot
     * resolve are ignored.
     */
    public final synchronized void applyChange(int type, String key, String value) {
        ResourceRegistry.getInstance();
        String resourceName = ResourceRegistry.getResourceName(key);
        if (resourceName != null && !resourceName.equals("")) {
            if (type == 1) {
                removeValue(resourceName);
            } else if (type == 2) {
                updateFromRegistry(resourceName, value);
            }
        }
    }

    private synchronized void updateFromRegistry(String section, String value) {
        int idByName;
        ResourceRegistry.getInstance();
        idByName = ResourceRegistry.getIdByName(section);
        if (idByName != 0) {
            switch (idByName) {
                // Id 1 stores 0 and ids 2 and 3 store 1, the values BwListRules returns on a hit
                // in the black and white item sets; every other id drops the section.
                case 1:
                    putIfSectionExists(section, value, 0);
                    break;
                case 2:
                case 3:
                    putIfSectionExists(section, value, 1);
                    break;
                default:
                    removeValue(section);
                    break;
            }
        }
    }
}
