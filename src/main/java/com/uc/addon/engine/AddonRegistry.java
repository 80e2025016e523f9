/*
 * Decides whether proxies may load or unload and ids are allowed, hears of added or removed
 * proxies, and finds addons matching an Intent.
 */
package com.uc.addon.engine;

import android.content.Intent;

import com.uc.addon.adapter.AddonStateListener;

import java.util.ArrayList;

public interface AddonRegistry {
    boolean canLoad(AddonProxy addonProxy);

    boolean canUnload(AddonProxy addonProxy);

    boolean isAllowed(AddonStateListener addonStateListener, String id);

    void onAddonAdded(AddonProxy addonProxy);

    void onAddonRemoved(AddonProxy addonProxy);

    ArrayList findAddons(Intent intent);
}
