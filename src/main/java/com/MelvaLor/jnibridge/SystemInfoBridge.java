package com.MelvaLor.jnibridge;

/**
 * Native side of NativeSystemInfo: keys travel as UTF-8 bytes.
 */
public class SystemInfoBridge {
    public native boolean native_loadSystemInfo();

    public native byte[] native_getSystemInfoString(byte[] key);

    public native int native_getSystemInfoInt(byte[] key);

    public native boolean native_getSystemInfoBool(byte[] key);
}
