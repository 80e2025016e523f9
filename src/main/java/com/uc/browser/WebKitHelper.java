/*
 * Returns the web engine singleton if it already exists, else null, so callers must check.
 */
package com.uc.browser;

import com.MelvaLor.webkit.UCMobileWebKit;

public final class WebKitHelper
{
  public static UCMobileWebKit getWebKit()
  {
    if (UCMobileWebKit.isInstanceCreated())
      return UCMobileWebKit.getInstance();
    return null;
  }
}
