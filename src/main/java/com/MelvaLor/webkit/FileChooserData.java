package com.MelvaLor.webkit;

/**
 * A file chooser request: the holder that takes the chosen URI, the accepted-type mask and
 * whether the page asked for a capture.
 */
final class FileChooserData {
    private final UriResultHolder mHolder;
    private final int mMask;
    private final boolean mCapture;

    FileChooserData(UriResultHolder holder, int mask, boolean capture) {
        mHolder = holder;
        mMask = mask;
        mCapture = capture;
    }

    final UriResultHolder getHolder() {
        return mHolder;
    }

    final int getMask() {
        return mMask;
    }

    final boolean hasCapture() {
        return mCapture;
    }
}
