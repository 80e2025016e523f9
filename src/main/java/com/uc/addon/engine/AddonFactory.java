/*
 * Creates an AddonProxy for an addon id, intent filter and addon type.
 */
package com.uc.addon.engine;

import android.content.IntentFilter;

public interface AddonFactory {
   AddonProxy createProxy(String addonId, IntentFilter filter, AddonType type);
}
