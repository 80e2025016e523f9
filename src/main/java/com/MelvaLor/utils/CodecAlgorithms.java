package com.MelvaLor.utils;

/**
 * The algorithms InnerCodec knows.
 */
public final class CodecAlgorithms {
    public static final int CODEC_ALGORITHM_M9 = 9;

    private CodecAlgorithms() {
    }
}
