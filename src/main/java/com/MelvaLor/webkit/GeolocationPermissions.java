package com.MelvaLor.webkit;

import android.os.Message;

import java.util.Set;

/**
 * The origins allowed or denied geolocation, kept by the engine. Queries run on the core thread
 * (GeoPermissionHandler, made by createHandler) and their results come back on the UI thread
 * (GeoPermissionCallbackHandler, made by createUIHandler).
 */
public final class GeolocationPermissions {
    private static GeolocationPermissions sInstance;
    private GeoPermissionHandler mHandler;
    private GeoPermissionCallbackHandler mUIHandler;

    private GeolocationPermissions() {
    }

    public static synchronized GeolocationPermissions getInstance() {
        if (sInstance == null) {
            sInstance = new GeolocationPermissions();
        }
        return sInstance;
    }

    void createUIHandler() {
        if (mUIHandler == null) {
            mUIHandler = new GeoPermissionCallbackHandler(this);
        }
    }

    synchronized void createHandler() {
        if (mHandler == null) {
            mHandler = new GeoPermissionHandler(this);
        }
    }

    /** A query's result, handed to the UI thread. */
    void postUIMessage(Message msg) {
        if (mUIHandler != null) {
            mUIHandler.sendMessage(msg);
        }
    }

    static native Set nativeGetOrigins();

    static native boolean nativeGetAllowed(String origin);

    static native void nativeClear(String origin);

    static native void nativeAllow(String origin);

    static native void nativeClearAll();
}
