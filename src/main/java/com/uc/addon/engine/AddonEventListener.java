package com.uc.addon.engine;

/**
 * Told whether a wrapper got its addon.
 */
public interface AddonEventListener {
    void onBound(AddonWrapper addon);

    void onBindFailed(AddonWrapper addon);
}
