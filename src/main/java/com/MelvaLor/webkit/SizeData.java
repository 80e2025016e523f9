package com.MelvaLor.webkit;

/**
 * A new frame size for message 702.
 */
final class SizeData {
    int width;
    int height;
}
