/*
 * Holds the enabled flag and timestamp kept per addon id between removeAddon and restoreAddon.
 */
package com.uc.addon.engine;

final class CachedState {

  public long timeStamp;
  public boolean enabled;
  final AddonManager owner;

  private CachedState(AddonManager o) {
    owner = o;
  }

  CachedState(AddonManager manager, byte b) {
    this(manager);
  }
}
