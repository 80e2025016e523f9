/*
 * Per-addon settings. isCompatible holds only for safeLevel 3 with apiLevel 2, so the defaults (1
 * and 0) give false.
 */
package com.uc.addon.engine;

public final class AddonConfig {

  public int safeLevel = 1;
  public boolean enabled = true;
  public boolean needShowTips = false;
  public int apiLevel = 0;

  public final boolean isCompatible() {
    return this.safeLevel == 3 && this.apiLevel == 2;
  }
}
