/*
 * Static forwarder that adds or removes a location listener through the shared LocationRequester
 * provider; while provider is null, both calls do nothing.
 */
package com.MelvaLor.webkit;

import android.location.LocationListener;

public final class LocationBridge
{
  public static LocationRequester provider = null;

  public static void requestLocationUpdates(String providerName, LocationListener listener)
  {
    if (provider != null) {
      provider.addProviderListener(providerName, listener);
    }
  }

  public static void removeLocationUpdates(String providerName, LocationListener listener) {
    if (provider != null)
      provider.removeProviderListener(providerName, listener);
  }
}
