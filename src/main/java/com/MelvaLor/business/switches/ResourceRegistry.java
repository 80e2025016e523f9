/*
 * Holds a fixed table of resources, each with a config name, a resource name and an id from 1 to
 * 11, in three static maps. The singleton constructor fills the maps. The static lookups read the
 * maps directly, so they give null or 0 until getInstance has been called once.
 */
package com.MelvaLor.business.switches;

import java.util.HashMap;

public final class ResourceRegistry {
    private static ResourceRegistry instance = null;
    /**
     * registerResource keeps the three maps in step; a config name and its resource name may be
     * the same string, as for ResHttps.
     */
    private static final HashMap idByKey = new HashMap();
    private static final HashMap idByName = new HashMap();
    private static final HashMap nameByKey = new HashMap();

    private ResourceRegistry() {
        registerResources();
    }

    public static synchronized ResourceRegistry getInstance() {
        if (instance == null) {
            instance = new ResourceRegistry();
        }
        return instance;
    }

    private synchronized void registerResources() {
        registerResource("ResDirectWap", "ResDirectWap", 1);
        registerResource("ResHttps", "ResHttps", 2);
        registerResource("ResCloudSafe", "ResCloudSafe", 3);
        registerResource("allow_popup_list", "ResWinOpen", 4);
        registerResource("flashplayer_name", "ResAutoFlash", 5);
        registerResource("cross_origin_whitelist", "ResPageCrossOriginWhitelist", 6);
        registerResource("cross_target_whitelist", "ResPageCrossTargetWhitelist", 7);
        registerResource("bwlist_127001_to_ucdns", "ResUCDNSWhiltelist", 8);
        registerResource("bwlist_apps_call_forbid", "bwlist_apps_call_forbid", 9);
        registerResource("bwlist_wap_deny", "NetworkUSWapDenyList", 10);
        registerResource("bwlist_wap_force", "NetworkUSWapForceList", 11);
    }

    private synchronized void registerResource(String configName, String resourceName, int id) {
        idByKey.put(configName, id);
        idByName.put(resourceName, id);
        nameByKey.put(configName, resourceName);
    }

    public static String getResourceName(String configName) {
        return (String) nameByKey.get(configName);
    }

    /**
     * An unknown name gives 0, which no registered resource uses, so 0 means "not registered".
     */
    public static int getIdByName(String resourceName) {
        Integer id = (Integer) idByName.get(resourceName);
        return id == null ? 0 : id.intValue();
    }

    public static int getIdByKey(String configName) {
        Integer id = (Integer) idByKey.get(configName);
        return id == null ? 0 : id.intValue();
    }

    /**
     * The static map itself is returned, so a caller that changes it also changes what
     * getResourceName answers.
     */
    public final synchronized HashMap getResourceMap() {
        return nameByKey;
    }
}
