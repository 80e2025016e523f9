/*
 * Receives batches from the refresh dispatcher built in AddonManager and passes each batch to the
 * setAddons method of every non-null listener in a copied listener list.
 */
package com.uc.addon.engine;

import java.util.ArrayList;

final class AddonBatchListener implements BatchListener {

  final AddonManager owner;

  AddonBatchListener(AddonManager o) {
    owner = o;
  }

  @Override
  public final void onBatch(ArrayList batch) {
    ArrayList listeners = owner.getListeners();
    for (int i = 0; i < listeners.size(); i++) {
      AddonListener listener = (AddonListener) listeners.get(i);
      if (listener != null) {
        listener.setAddons(batch);
      }
    }
  }
}
