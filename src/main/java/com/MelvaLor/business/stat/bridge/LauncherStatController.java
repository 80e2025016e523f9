package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

/**
 * The controller for notify type 5. No stat name of this type is mapped on the Java side, so every
 * notification ends as an unmapped name does in the other controllers: it throws, and
 * CoreUploadCenter.dispatch discards it.
 */
final class LauncherStatController
  implements StatController
{
  private static LauncherStatController instance = null;

  private LauncherStatController() {
  }

  public synchronized static LauncherStatController getInstance()
  {
    if (instance == null) {
      instance = new LauncherStatController();
    }
    return instance;
  }

  @Override
  public void handle(Bundle paramBundle)
  {
    throw new IllegalStateException("The calling method of LauncherStatController is undefined");
  }
}
