package com.uc.addon.adapter;

import com.uc.addon.engine.AddonProxy;

/**
 * Reports an addon load, plus start, stop and cancel events.
 */
public interface AddonStateListener {
    void onAddonLoaded(AddonProxy addonProxy);

    void onCancel();

    void onStart();

    void onStop();
}
