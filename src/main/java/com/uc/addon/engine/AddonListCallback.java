/*
 * Receives a copy of a container's proxy list after its icon changes.
 */
package com.uc.addon.engine;

import java.util.ArrayList;

public interface AddonListCallback {
    void onAddonsLoaded(ArrayList addonList);
}
