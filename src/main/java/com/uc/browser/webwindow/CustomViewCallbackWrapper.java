/*
 * Wraps a WebChromeClient custom-view callback as a StartStoppable; both lifecycle hooks are
 * empty, so starting or stopping it has no effect.
 */
package com.uc.browser.webwindow;

import android.webkit.WebChromeClient;

public final class CustomViewCallbackWrapper implements StartStoppable {
   WebChromeClient.CustomViewCallback callback;

   public CustomViewCallbackWrapper(WebChromeClient.CustomViewCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onStart() {
   }

   @Override
   public final void onStop() {
   }
}
