package com.uc.net.natives;

/**
 * Models the http event listener components.
 * 
 */
class NativeHttpEventListener {
    /**
     * Creates a new http event listener instance.
     */
    public NativeHttpEventListener() {
        // The callbacks below are native, so the library providing them must be loaded before any
        // is called, otherwise UnsatisfiedLinkError is thrown.
        super();
    }

    /**
     * Called when an error occurs.
     */
    public native void nativeOnError(int errorCode, String status);

    /**
     * Called when body parts of the response are received.
     */
    public native void nativeOnBodyReceived(byte[] buffer, int length);

    /**
     * Called when http redirect occur.
     */
    public native boolean nativeOnRedirect(String location);

    /**
     * Called when http header recved.
     */
    public native void nativeOnHeaderReceived(NativeHttpHeader header);

    /**
     * Called when the request is cancelled.
     */
    public native void nativeOnRequestCancel();

    /**
     * Called when status update.
     */
    public native void nativeOnStatusMessage(String status, int code, String result);

}
