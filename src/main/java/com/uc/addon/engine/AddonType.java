package com.uc.addon.engine;

/**
 * Kind of addon, carried between AddonInfo2 and AddonContainer.
 */
public enum AddonType {
   DEFAULT,
   VISUAL,
   JAVASCRIPT;
}
