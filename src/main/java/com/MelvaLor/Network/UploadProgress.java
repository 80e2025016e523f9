package com.MelvaLor.Network;

/**
 * Upload progress carried by message 99 from the network thread to the listener.
 */
final class UploadProgress {
    final LoadListener listener;
    int fileIndex;
    int fileCount;
    long sent;
    long total;

    UploadProgress(LoadListener listener) {
        this.listener = listener;
    }
}
