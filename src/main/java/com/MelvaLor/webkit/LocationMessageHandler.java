/*
 * Handler bound to the constructing thread's Looper that passes every message back to its owning
 * LocationListenerProxy for unpacking.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

final class LocationMessageHandler extends Handler {
    final LocationListenerProxy owner;

    LocationMessageHandler( LocationListenerProxy listenerProxy ) {
        super();
        owner = listenerProxy;
    }

    @Override
    public final void handleMessage( Message message ) {
        owner.handleLocationMessage( message );
    }
}
