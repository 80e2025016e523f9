package com.MelvaLor.jnibridge;

/**
 * Native decoder for downloaded data files: data, key name (UTF-8) and file id in, plain bytes
 * out.
 */
public class ViewDataInfoBridge {
    public static native byte[] native_256DecodeData(byte[] data, byte[] key, int fileId);
}
