/*
 * Posted with an index into the engine's observers. When flag is false, it calls
 * onAddonEvent(index) on each observer. It iterates a shallow clone, so observers can change the
 * registered list during the calls.
 */
package com.uc.addon.engine;

import java.util.ArrayList;

final class ListenerNotifier implements Runnable {

  final AddonEngine owner;
  final int index;
  final boolean flag;

  ListenerNotifier(AddonEngine o, int idx, boolean flg) {
    owner = o;
    index = idx;
    flag = flg;
  }

  @Override
  public final void run() {
    ArrayList<?> listeners = (ArrayList<?>) ((ArrayList) owner.observers.get(index)).clone();
    if (listeners != null) {
      if (flag) {
        for (Object obj : listeners) {
          int state = index;
        }
      } else {
        for (AddonEngineObserver listener : (ArrayList<AddonEngineObserver>) listeners) {
          listener.onAddonEvent(index);
        }
      }
    }
  }
}
