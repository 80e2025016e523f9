package com.uc.addon.engine;

import java.util.HashMap;

/**
 * Permission settings of the addons.
 */
public interface ConfigStore {
    String getActionCategory(String action);

    void initDefaultPermissions(HashMap permissions);

    void setAllPermissionStates(String addonId, String state);
}
