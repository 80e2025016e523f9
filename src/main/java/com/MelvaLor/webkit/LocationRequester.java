/*
 * Contract for registering location listeners, either generally or for a named provider, and for
 * removing provider-specific ones.
 */
package com.MelvaLor.webkit;

import android.location.LocationListener;

public interface LocationRequester {
    void addListener( LocationListener listener );
    void addProviderListener( String provider, LocationListener listener );
    void removeProviderListener( String provider, LocationListener listener );
}
