package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

/**
 * The controller for notify type 2. No stat name of this type is mapped on the Java side, so every
 * notification ends as an unmapped name does in the other controllers: it throws, and
 * CoreUploadCenter.dispatch discards it.
 */
final class ContentStatController
  implements StatController
{
  private static ContentStatController instance = null;

  private ContentStatController() {
  }

  public synchronized static ContentStatController getInstance()
  {
    if (instance == null) {
      instance = new ContentStatController();
    }
    return instance;
  }

  @Override
  public void handle(Bundle paramBundle)
  {
    throw new IllegalStateException("The calling method of ContentStatController is undefined");
  }
}
