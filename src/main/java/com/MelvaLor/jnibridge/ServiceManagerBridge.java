package com.MelvaLor.jnibridge;

/**
 * Native side of ServiceActionManager: names and values travel as UTF-8 bytes.
 */
public class ServiceManagerBridge {
    public native boolean native_prepareAction(byte[] action);

    public native boolean native_setActionAttribute(byte[] action, byte[] name, byte[] value);

    public native boolean native_setActionAttribute(byte[] action, byte[] name, int value);

    public native boolean native_handleAction(byte[] action, byte[] param);

    public native int native_getServiceIntValue(byte[] service, byte[] key);
}
