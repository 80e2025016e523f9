/*
 * Translates Bundles into calls on one NetworkMessageHandler: arg1 names the method and arg2 to
 * arg4 hold its arguments. The first successful getInstance call creates the single shared
 * instance and keeps that call's handler; the arguments of later calls are ignored.
 */
package com.MelvaLor.webkit;

import android.os.Bundle;

final class NetworkStateProxy implements BundleDispatcher {
    private static NetworkStateProxy instance;
    private NetworkMessageHandler handler;


    private NetworkStateProxy( NetworkMessageHandler l ) {
        // A null handler throws here, so a first getInstance(null) leaves instance null and the
        // next call tries again.
        if ( l == null ) {
            throw new IllegalStateException( "The ListenerCallbackProxy should no be null!" );
        }
        handler = l;
    }

    public static NetworkStateProxy getInstance(NetworkMessageHandler l) {
        if ( instance == null ) {
            instance = new NetworkStateProxy( l );
        }
        return instance;
    }

    @Override
    public final void dispatch(Bundle bundle) {
        // A null Bundle is ignored, but a missing or unrecognised arg1 throws
        // IllegalStateException.
        if ( bundle == null ) { return; }

        String method = bundle.getString( "arg1" );
        if ( method == null ) {
            throw new IllegalStateException( "Illegal method name for NetworkStateController" );
        }

        // Maps the method name to a CallbackEvent; for example, STATS_PEG_ACCUMULATE becomes
        // onTrafficUpdate, which posts arg2 as the record type and arg3 as the size.
        CallbackEvent event;
        if ( method.equals( "onUrlScheme" ) ) {
            event = CallbackEvent.onUrlScheme;
        } else if ( method.equals("onHttpAuth") ) {
            event = CallbackEvent.onHttpAuth;
        }  else if ( method.equals("STATS_PEG_ACCUMULATE") ) {
            event = CallbackEvent.onTrafficUpdate;
        }
        else if ( method.equals("onReceiveDNSInformation") ) {
            event = CallbackEvent.onReceiveDNSInformation;
        }
        else if ( method.equals("onFoundTooManyRepeatedRequests") ) {
            event = CallbackEvent.onFoundTooManyRepeatedRequests;
        } else {
            throw new IllegalStateException( "Illegal method name for NetworkStateController" );
        }

        // Keys absent from the Bundle read as null for strings and 0 for numbers, and are passed
        // on unchanged.
        switch ( event ) {
	        case onUrlScheme: {
	            String url = bundle.getString( "arg2" );
	            handler.postUrl( url );
	            break;
	        }
	        case onHttpAuth: {
	            handler.postPageEvent();
	            break;
	        }
	        case onTrafficUpdate: {
	        	handler.postResourceSize( bundle.getInt( "arg2" ), bundle.getLong( "arg3" ) );
	            break;
	        }
	        case onReceiveDNSInformation: {
	        	handler.postDnsInfo( bundle.getString( "arg2" ), bundle.getString( "arg3" ), bundle.getInt("arg4") );
	            break;
	        }
	        case onFoundTooManyRepeatedRequests: {
	        	// The argument order differs from onReceiveDNSInformation: the error code from
	        	// arg4 comes first, then the host from arg2.
	        	handler.postHostError( bundle.getInt("arg4"), bundle.getString( "arg2" ) );
	            break;
	        }
	        // The name chain above yields only the five handled events, so it never leads here.
	        default: {
	            throw new IllegalStateException( "The calling method of NetworkStateController is undefined" );
	        }
        }
    }
}
