/*
 * Runs the camera player's setup steps as messages on the player's handler looper. Message 102
 * opens the camera and retries with growing delays. When the camera opens, it computes the preview
 * size, queues 101 to apply the preview parameters and start the orientation listener, and queues
 * 103 to attach the surface texture. Message 100 reports "prepared" to the listener. Every step
 * reads and writes fields of the shared CameraVideoPlayer.
 */
package com.MelvaLor.webkit;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.MediaPlayer.PlayerViewUtils;
import com.MelvaLor.camera.CameraDevice;

final class CameraPlayerHandler extends Handler
{
    final CameraVideoPlayer player;

    CameraPlayerHandler(CameraVideoPlayer cameravideoplayer, Looper looper)
    {
        super(looper);
        player = cameravideoplayer;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 100:
            // setOnPreparedListener must have been called before prepareAsync queues this message.
            // The listener receives null instead of a MediaPlayer.
            player.preparedListener.onPrepared(null);
            break;

        case 101:
            // configure the preview and follow the device orientation
            if (player.camera != null)
            {
                Camera.Parameters parameters = player.camera.getParameters();
                // Portrait passes (width, height) and landscape passes (height, width). This
                // undoes the swap made in applyPreviewSize, so in both cases the camera gets the
                // size exactly as Util chose it.
                if (player.cameraSettings.isPortrait())
                    parameters.setPreviewSize(player.previewWidth, player.previewHeight);
                else
                    parameters.setPreviewSize(player.previewHeight, player.previewWidth);
                // 17 is ImageFormat.NV21, the same format getFrame labels its captured frames
                // with.
                parameters.setPreviewFormat(17);
                player.camera.setParameters(parameters);
                player.camera.setDisplayOrientation(player.cameraSettings.orientation);
                // The listener is created once and reused; each 101 message enables it again.
                if (player.orientationListener == null)
                    player.orientationListener = new DeviceOrientationListener(player, player.context);
                player.orientationListener.enable();
            }
            break;

        case 102:
            // open the camera, trying again up to five times
            if (player.camera == null)
            {
                PlayerViewUtils.requireTrue(player.camera == null);
                if (player.camera == null)
                    player.camera = CameraDevice.open(player.cameraSettings);
                boolean flag;
                if (player.camera != null)
                    flag = true;
                else
                    flag = false;
                if (flag)
                {
                    player.applyPreviewSize();
                    // On success the size is chosen and a 101 is queued to apply it, and a 103
                    // attaches the texture to the new camera.
                    player.scheduleRetry();
                    player.playerHandler.sendEmptyMessage(103);
                } else
                {
                    CameraVideoPlayer cameravideoplayer2 = player;
                    cameravideoplayer2.retryCount = 1 + cameravideoplayer2.retryCount;
                    // With retryCount at 1, 2, 3 and 4 the next attempt is delayed 200, 400, 600
                    // and 800 ms. The fifth failure queues nothing, so there are at most five open
                    // attempts until setDataSource resets the counter.
                    if (player.retryCount < 5)
                    {
                        long l = 2 * 100L * player.retryCount;
                        player.playerHandler.sendMessageDelayed(player.playerHandler.obtainMessage(102), l);
                    }
                }
            }
            break;

        case 103:
            if (player.camera != null)
                player.camera.setPreviewTexture(player.surfaceTexture);
            break;

        default:
            break;
        }
    }
}
