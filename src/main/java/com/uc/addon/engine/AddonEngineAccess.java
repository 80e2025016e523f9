package com.uc.addon.engine;

import java.util.ArrayList;

/**
 * The engine as the host adapter reaches it: binds and unbinds receivers, unloads an addon and
 * looks addons up.
 */
public interface AddonEngineAccess {
    boolean invokeAddon(AddonComponentInfo info, AddonProxy proxy);

    boolean invokeAddonValue(String addonId, String receiverName);

    void refreshAddon(String addonId);

    AddonWrapper getAddon(String addonId);

    AddonWrapper findAddonByType(int type);

    ArrayList getAddons();

    void flush();
}
