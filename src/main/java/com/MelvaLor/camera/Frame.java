package com.MelvaLor.camera;

/**
 * One captured preview picture: its format (17 = NV21), camera id, display orientation, size and
 * bytes.
 */
public final class Frame {
    public final int format;
    public final int cameraId;
    public final int orientation;
    public final int width;
    public final int height;
    public final byte[] data;

    public Frame(int format, int cameraId, int orientation, int width, int height, byte[] data) {
        this.format = format;
        this.cameraId = cameraId;
        this.orientation = orientation;
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
