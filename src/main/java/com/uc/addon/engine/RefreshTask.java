/*
 * Posted to the main handler after SaveTask writes, and clears the manager's saving flag.
 */
package com.uc.addon.engine;

final class RefreshTask implements Runnable {

  final AddonManager owner;

  RefreshTask(AddonManager a) {
    owner = a;
  }

  @Override
  public final void run() {
    owner.saving = false;
  }
}
