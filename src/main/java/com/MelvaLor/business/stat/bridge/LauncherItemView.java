package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

/**
 * The controller for notify type 5. No stat name of this type is mapped on the Java side, so every
 * notification ends as an unmapped name does in the other controllers: it throws, and
 * CoreUploadCenter.dispatch discards it.
 */
final class LauncherItemView
  implements StatController
{
  private static LauncherItemView instance = null;

  private LauncherItemView() {
  }

  public synchronized static LauncherItemView getInstance()
  {
    if (instance == null) {
      instance = new LauncherItemView();
    }
    return instance;
  }

  @Override
  public void handle(Bundle paramBundle)
  {
    throw new IllegalStateException("The calling method of LauncherItemView is undefined");
  }
}
