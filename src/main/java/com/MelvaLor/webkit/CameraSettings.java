/*
 * Adds to CameraInfo the display orientation in degrees and the chosen preview size. isPortrait is
 * true only for the orientations 90 and 270.
 */
package com.MelvaLor.webkit;

import android.hardware.Camera;

import com.MelvaLor.camera.CameraInfo;

final class CameraSettings extends CameraInfo
{

    int orientation;
    Camera.Size previewSize;

    private CameraSettings()
    {
    }

    CameraSettings(byte byte0)
    {
        this();
    }

    final boolean isPortrait()
    {
        return orientation == 90 || orientation == 270;
    }
}
