/*
 * Holds a geolocation permission callback behind PageLoadListener; onPageLoad is empty, so the
 * callback is not invoked here.
 */
package com.uc.browser.webwindow;

import android.webkit.GeolocationPermissions;

public final class GeolocationCallbackWrapper implements PageLoadListener {
   GeolocationPermissions.Callback callback;

   public GeolocationCallbackWrapper(GeolocationPermissions.Callback callback) {
      this.callback = callback;
   }

   @Override
   public final void onPageLoad(String origin, boolean allow, boolean retain) {
   }
}
