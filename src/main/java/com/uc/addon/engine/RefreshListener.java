/*
 * Listens for saveTimer batches, which SaveTask feeds after each write. It ignores the batch and
 * calls refresh on every non-null listener.
 */
package com.uc.addon.engine;

import java.util.ArrayList;

final class RefreshListener implements BatchListener {

  final AddonManager owner;

  RefreshListener(AddonManager o) {
    owner = o;
  }

  @Override
  public final void onBatch(ArrayList items) {
    ArrayList listeners = owner.getListeners();
    for (int i = 0; i < listeners.size(); i++) {
      AddonListener listener = (AddonListener) listeners.get(i);
      if (listener != null) {
        listener.refresh();
      }
    }
  }
}
