/*
 * Forwards StartStoppable calls to a ViewLifecycleListener: onStart calls its onViewHidden and
 * onStop calls its onViewShown.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.webkit.ViewLifecycleListener;

public final class WebViewCallbackWrapper implements StartStoppable {
   ViewLifecycleListener webView;

   public WebViewCallbackWrapper(ViewLifecycleListener webView) {
      this.webView = webView;
   }

   @Override
   public final void onStart() {
      this.webView.onViewHidden();
   }

   @Override
   public final void onStop() {
      this.webView.onViewShown();
   }
}
