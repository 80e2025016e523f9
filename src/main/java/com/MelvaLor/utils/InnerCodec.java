package com.MelvaLor.utils;

import com.uc.util.SystemHelper;

/**
 * Encodes and decodes the bodies the browser exchanges with its own servers. M9 is done by the
 * shell library (SystemHelper's native codec). Null for an unknown algorithm or a failure.
 */
public final class InnerCodec {
    private InnerCodec() {
    }

    public static byte[] encode(byte[] data, int algorithm) {
        if (data == null || algorithm != CodecAlgorithms.CODEC_ALGORITHM_M9) {
            return null;
        }
        try {
            return SystemHelper.getInstance().nativeM9Encode(data);
        } catch (UnsatisfiedLinkError e) {
            return null;
        }
    }

    public static byte[] decode(byte[] data, int algorithm) {
        if (data == null || algorithm != CodecAlgorithms.CODEC_ALGORITHM_M9) {
            return null;
        }
        try {
            return SystemHelper.getInstance().nativeM9Decode(data);
        } catch (UnsatisfiedLinkError e) {
            return null;
        }
    }
}
