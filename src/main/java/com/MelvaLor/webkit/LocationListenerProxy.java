/*
 * Moves location callbacks onto another thread. Each LocationListener method packs its arguments
 * into a Message with a fixed what code (1 location, 2 status, 3 enabled, 4 disabled) and sends it
 * to a LocationMessageHandler built in the constructor. That handler calls handleLocationMessage
 * on its own thread, which unpacks the Message and calls the same method on the wrapped delegate.
 * The handler binds to the Looper of the thread that constructs the proxy, so construction must
 * happen on a thread that has one.
 */
package com.MelvaLor.webkit;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class LocationListenerProxy extends Handler implements LocationListener {
    /**
     * Listener that finally receives each callback; in this class it is called only from
     * handleLocationMessage.
     */
    LocationListener delegate;
    private final Handler messageHandler;

    public LocationListenerProxy( LocationListener l ) {
        delegate = l;
        messageHandler = new LocationMessageHandler( this );
    }

    @Override
    public final void onLocationChanged( Location location ) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = location;
        messageHandler.sendMessage( message );
    }

    @Override
    public final void onStatusChanged( String provider, int status, Bundle bundle ) {
        Message message = Message.obtain();
        message.what = 2;
        // Status arguments travel in a Bundle under the keys provider, status and extras, which
        // case 2 reads back.
        Bundle data = new Bundle();
        data.putString( "provider", provider );
        data.putInt( "status", status );
        // Extras are stored only when present; when they are absent, getBundle in case 2 returns
        // null, so the delegate also sees null.
        if ( bundle != null ) {
            data.putBundle( "extras", bundle );
        }
        message.obj = data;
        messageHandler.sendMessage( message );
    }

    @Override
    public final void onProviderEnabled( String provider ) {
        Message message = Message.obtain();
        message.what = 3;
        message.obj = provider;
        messageHandler.sendMessage( message );
    }

    @Override
    public final void onProviderDisabled( String provider ) {
        Message message = Message.obtain();
        message.what = 4;
        message.obj = provider;
        messageHandler.sendMessage( message );
    }

    // Runs on the handler's thread and forwards to the wrapped listener
    public final void handleLocationMessage( Message message ) {
        switch ( message.what ) {
            case 1: {
                // The delegate gets a copy of the Location, not the instance the caller passed in.
                Location location = new Location( (Location) message.obj );
                delegate.onLocationChanged( location );
                break;
            }
            case 2: {
                Bundle data = (Bundle) message.obj;
                String provider = data.getString( "provider" );
                int status = data.getInt( "status" );
                Bundle extras = data.getBundle( "extras" );
                delegate.onStatusChanged( provider, status, extras );
                break;
            }
            case 3:
                delegate.onProviderEnabled( (String) message.obj );
                break;
            case 4:
                delegate.onProviderDisabled( (String) message.obj );
                break;
            // Unknown what codes are dropped.
            default:
                break;
        }
    }
}
