/*
 * Lazily started background thread at the lowest priority, used for engine tasks. getInstance must
 * be called before post, because post silently drops tasks until the handler exists. A thread that
 * is no longer alive is replaced on the next call to getInstance.
 */
package com.uc.addon.engine;

import android.os.Handler;
import android.os.HandlerThread;

final class AddonWorker extends HandlerThread {

  private static AddonWorker instance = null;
  private static Handler handler;

  private AddonWorker(String threadName) {
    super(threadName);
  }

  public static AddonWorker getInstance() {
    if (instance == null || !instance.isAlive()) {
      instance = new AddonWorker("AddonEngine");
      instance.setPriority(Thread.MIN_PRIORITY);
      instance.start();
      handler = new Handler(instance.getLooper());
    }
    return instance;
  }

  public static void post(Runnable task) {
    if (handler != null) {
      handler.post(task);
    }
  }
}
