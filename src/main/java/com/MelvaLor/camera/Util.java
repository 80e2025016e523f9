package com.MelvaLor.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera helpers: which page URLs ask for the camera, the display angle and the preview size.
 */
public final class Util {
    private static final int CAPTURE_TIMEOUT = 1000;

    private Util() {
    }

    /**
     * A video whose source is the "camera:" scheme shows the camera preview.
     */
    public static boolean isCameraUrl(String url) {
        return url != null && url.regionMatches(true, 0, "camera:", 0, 7);
    }

    public static int getCaptureTimeout() {
        return CAPTURE_TIMEOUT;
    }

    /**
     * The angle Camera.setDisplayOrientation needs for a display rotated by rotation degrees.
     */
    public static int getDisplayOrientation(int rotation, int facing, int sensorOrientation) {
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (sensorOrientation + rotation) % 360) % 360;
        }
        return (sensorOrientation - rotation + 360) % 360;
    }

    /**
     * The supported preview size closest to width/height in aspect ratio, then in height.
     */
    public static Camera.Size getOptimalPreviewSize(Camera.Parameters parameters, int width, int height) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return parameters.getPreviewSize();
        }
        double target = (double) width / (double) height;
        Camera.Size best = null;
        double bestRatio = Double.MAX_VALUE;
        int bestHeight = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = Math.abs((double) size.width / (double) size.height - target);
            int heightDiff = Math.abs(size.height - height);
            if (ratio < bestRatio - 0.001 || (Math.abs(ratio - bestRatio) <= 0.001 && heightDiff < bestHeight)) {
                best = size;
                bestRatio = ratio;
                bestHeight = heightDiff;
            }
        }
        return best;
    }
}
