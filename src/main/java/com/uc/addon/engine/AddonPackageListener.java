package com.uc.addon.engine;

/**
 * Package events from PackageChangeReceiver.
 */
public interface AddonPackageListener {
    void onAddonAdded(AddonAction action);

    void onAddonUpdated(AddonAction action);

    void onAddonRemoved(AddonAction action);
}
