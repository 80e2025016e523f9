/*
 * Callbacks that mirror changes to a collection of AddonWrapper entries: clear or replace all, add
 * (optionally with an AddonState), update, remove and refresh.
 */
package com.uc.addon.engine;

import java.util.ArrayList;

public interface AddonListener {
   void clearAll();

   void setAddons(ArrayList addons);

   void addAddon(AddonWrapper addon);

   void updateAddon(AddonWrapper addon);

   void removeAddon(AddonWrapper addon);

   void addAddonWithState(AddonWrapper addon, AddonState state);

   void refresh();
}
