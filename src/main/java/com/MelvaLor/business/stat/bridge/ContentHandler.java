package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

/**
 * The controller for notify type 2. No stat name of this type is mapped on the Java side, so every
 * notification ends as an unmapped name does in the other controllers: it throws, and
 * CoreUploadCenter.dispatch discards it.
 */
final class ContentHandler
  implements StatController
{
  private static ContentHandler instance = null;

  private ContentHandler() {
  }

  public synchronized static ContentHandler getInstance()
  {
    if (instance == null) {
      instance = new ContentHandler();
    }
    return instance;
  }

  @Override
  public void handle(Bundle paramBundle)
  {
    throw new IllegalStateException("The calling method of ContentHandler is undefined");
  }
}
