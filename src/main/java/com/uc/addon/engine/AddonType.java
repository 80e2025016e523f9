package com.uc.addon.engine;

/**
 * Kind of addon, carried between AddonComponentInfo and AddonContainer.
 */
public enum AddonType {
   DEFAULT,
   VISUAL,
   JAVASCRIPT;
}
