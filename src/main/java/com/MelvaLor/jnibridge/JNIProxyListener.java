package com.MelvaLor.jnibridge;

/**
 * Base of JNIProxy: the share request that the native shell sends to the Java side.
 */
public abstract class JNIProxyListener {
    public abstract void nativeucmShare(String[] cmnds);
}
