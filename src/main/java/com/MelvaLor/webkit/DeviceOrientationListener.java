/*
 * Watches the device orientation for the camera player. When the camera's display orientation
 * changes, it recomputes the preview size and queues a preview update. Readings of -1 and readings
 * taken with no open camera are ignored. lastRotation starts at -1, so the first valid reading
 * with an open camera always triggers an update.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.view.OrientationEventListener;

import com.MelvaLor.camera.Util;
import com.MelvaLor.display.DisplayUtils;

final class DeviceOrientationListener extends OrientationEventListener
{

    final CameraVideoPlayer owner;
    private int lastRotation;
    Context context;

    public DeviceOrientationListener(CameraVideoPlayer cameravideoplayer, Context context1)
    {
        super(context1);
        lastRotation = -1;
        owner = cameravideoplayer;
        context = context1;
    }

    @Override
    public final void onOrientationChanged(int i)
    {
        if (i == -1 || owner.camera == null)
            return;
        int j = DisplayUtils.getRotation(context);
        int k = Util.getDisplayOrientation(j, owner.cameraSettings.cameraInfo[0], owner.cameraSettings.sensorOrientation);
        if (k != lastRotation)
        {
            lastRotation = k;
            owner.applyPreviewSize();
            owner.scheduleRetry();
        }
    }
}
