/*
 * Given to each wrapper by createAddon. onSchedule requests a debounced save through scheduleSave.
 */
package com.uc.addon.engine;

final class ScheduleCallback implements ScheduleListener {

  final AddonManager owner;

  ScheduleCallback(AddonManager o) {
    owner = o;
  }

  @Override
  public final void onSchedule() {
    owner.scheduleSave();
  }
}
