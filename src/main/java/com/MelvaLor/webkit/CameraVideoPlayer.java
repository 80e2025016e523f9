/*
 * Presents the device camera through the VideoPlayer interface, so the camera preview can be
 * played like a video. setDataSource queues the camera opening on a main-looper handler,
 * prepareAsync queues the prepared callback, and setTexture attaches the preview surface. start,
 * pause and stop drive the preview. CameraPlayerHandler and DeviceOrientationListener read and
 * update this class's package-visible fields. Seeking, rate, and the completion, error, size and
 * buffering listener setters do nothing. getFrame captures a single preview frame together with
 * its size and orientation.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.MelvaLor.camera.CameraDevice;
import com.MelvaLor.camera.Frame;
import com.MelvaLor.camera.Util;
import com.MelvaLor.display.DisplayUtils;

public final class CameraVideoPlayer
    implements VideoPlayer
{

    /**
     * Null until message 102 opens the camera and again after stop. Every method that uses it
     * checks for null first.
     */
    CameraDevice camera;
    SurfaceTexture surfaceTexture;
    Context context;
    CameraSettings cameraSettings;
    /**
     * These stay -1 until applyPreviewSize runs. In landscape they hold the chosen size with width
     * and height swapped, and message 101 swaps them back.
     */
    int previewWidth;
    int previewHeight;
    private boolean playing;
    /**
     * Counts failed open attempts. setDataSource resets it to 0, and the handler stops retrying at
     * 5.
     */
    int retryCount;
    private MediaPlayer.OnInfoListener infoListener;
    MediaPlayer.OnPreparedListener preparedListener;
    OrientationEventListener orientationListener;
    Handler playerHandler;
    private boolean unusedFlag;

    public CameraVideoPlayer()
    {
        context = null;
        cameraSettings = new CameraSettings((byte) 0);
        previewWidth = -1;
        previewHeight = -1;
        retryCount = 0;
        unusedFlag = false;
        // Because the handler uses the main looper, opening the camera and changing its parameters
        // happen on the main thread, whichever thread calls these methods.
        playerHandler = new CameraPlayerHandler(this, Looper.getMainLooper());
    }

    @Override
    public final void start()
    {
        if (camera != null)
        {
            playing = true;
            camera.startPreview();
            try
            {
                // The constant is read by reflection. A missing field or an unset info listener
                // raises an exception that the catch below absorbs.
                int i = ((Integer)MediaPlayer.class.getField("MEDIA_INFO_BUFFERING_END").get(null)).intValue();
                infoListener.onInfo(null, i, 0);
            }
            catch (Exception exception)
            {
                // the buffering-end notification is skipped when it cannot be sent
            }
        }
    }

    @Override
    public final void pause()
    {
        if (camera != null)
        {
            camera.stopPreview();
            playing = false;
        }
    }

    @Override
    public final void setPlaybackRate(int i)
    {
    }

    @Override
    public final int getDuration()
    {
        return 0;
    }

    @Override
    public final int getCurrentPosition()
    {
        return 0;
    }

    @Override
    public final void seekTo(int i)
    {
    }

    @Override
    public final boolean isPlaying()
    {
        return playing;
    }

    @Override
    public final void reset()
    {
        playing = false;
        // reset only stops the preview and keeps the camera open, unlike stop.
        if (camera != null)
        {
            camera.stopPreview();
        }
    }

    @Override
    public final void stop()
    {
        if (camera != null)
        {
            playing = false;
            // The texture is detached before the camera is released. The field is then cleared, so
            // a later setDataSource opens the camera again.
            camera.setPreviewTexture((Object) null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public final void setOnCompletionListener(MediaPlayer.OnCompletionListener oncompletionlistener)
    {
    }

    @Override
    public final void setOnErrorListener(MediaPlayer.OnErrorListener onerrorlistener)
    {
    }

    @Override
    public final void setOnPreparedListener(MediaPlayer.OnPreparedListener onpreparedlistener)
    {
        preparedListener = onpreparedlistener;
    }

    @Override
    public final void setOnInfoListener(MediaPlayer.OnInfoListener oninfolistener)
    {
        infoListener = oninfolistener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener onvideosizechangedlistener)
    {
    }

    @Override
    public final void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener onbufferingupdatelistener)
    {
    }

    @Override
    public final void setDataSource(Context context1, Uri uri, Uri uri1)
    {
        context = context1;
        retryCount = 0;
        if (camera == null)
        {
            // Removing any pending 102 first keeps only one open attempt queued when setDataSource
            // is called repeatedly. The counter was just reset, so the retry delays start again at
            // 200 ms.
            playerHandler.removeMessages(102);
            playerHandler.sendMessageDelayed(playerHandler.obtainMessage(102), 0L);
        }
    }

    @Override
    public final void prepareAsync()
    {
        // Message 100 does not check whether the camera has opened before reporting prepared.
        playerHandler.sendEmptyMessage(100);
    }

    @Override
    public final void setSurface(Surface surface)
    {
    }

    @Override
    public final void setStartPosition(int i)
    {
    }

    @Override
    public final void setScreenOnWhilePlaying()
    {
    }

    @Override
    public final void release()
    {
        // Unlike stop, release leaves the camera open and only stops the preview.
        if (camera != null)
        {
            camera.stopPreview();
            playing = false;
        }
    }

    @Override
    public final void setPlayerKey(String s)
    {
    }

    @Override
    public final void setProgressMode(int i)
    {
    }

    @Override
    public final void setMediaPlayer(MediaPlayer mediaplayer)
    {
    }

    @Override
    public final void enterFullScreen()
    {
    }

    @Override
    public final void exitFullScreen()
    {
    }

    @Override
    public final boolean isFullScreenSupported()
    {
        return true;
    }

    @Override
    public final MediaPlayer getMediaPlayer()
    {
        return null;
    }

    @Override
    public final void resetState()
    {
    }

    @Override
    public final void setTexture(SurfaceTexture surfacetexture)
    {
        surfaceTexture = surfacetexture;
        // If the camera is already open, this 103 attaches the texture now. Otherwise the 103 sent
        // after a successful open attaches it later.
        playerHandler.sendEmptyMessage(103);
    }

    @Override
    public final VideoInfo getVideoInfo()
    {
        VideoInfo videoinfo2 = new VideoInfo();
        // With no camera or no preview size, the VideoInfo is returned with its default fields. In
        // portrait the sides are swapped, so a 640x480 preview is reported as width 480 and height
        // 640.
        if (camera != null && camera.getParameters() != null && camera.getParameters().getPreviewSize() != null)
        {
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (cameraSettings.isPortrait())
            {
                videoinfo2.width = size.height;
                videoinfo2.height = size.width;
            } else
            {
                videoinfo2.height = size.height;
                videoinfo2.width = size.width;
            }
        }
        return videoinfo2;
    }

    @Override
    public final void reportError(int i, int j)
    {
    }

    @Override
    public final void recordUrl(String s)
    {
    }

    @Override
    public final void teardown()
    {
    }

    final void applyPreviewSize()
    {
        if (camera != null && context != null)
        {
            int i = DisplayUtils.getRotation(context);
            // The orientation comes from the display rotation, cameraInfo entry 0 and the sensor
            // orientation. It decides whether the 480x640 or the 640x480 target is used below.
            cameraSettings.orientation = Util.getDisplayOrientation(i, cameraSettings.cameraInfo[0], cameraSettings.sensorOrientation);
            Camera.Parameters parameters = camera.getParameters();
            if (cameraSettings.isPortrait())
            {
                cameraSettings.previewSize = Util.getOptimalPreviewSize(parameters, 480, 640);
                previewHeight = cameraSettings.previewSize.height;
                previewWidth = cameraSettings.previewSize.width;
            } else
            {
                cameraSettings.previewSize = Util.getOptimalPreviewSize(parameters, 640, 480);
                // In landscape the width goes into previewHeight and the height into previewWidth;
                // message 101 reverses this when it sets the preview size.
                previewHeight = cameraSettings.previewSize.width;
                previewWidth = cameraSettings.previewSize.height;
            }
        }
    }

    final void scheduleRetry()
    {
        if (camera != null)
        {
            // Any pending 101 is replaced by a new one, so several calls made before the handler
            // runs cause only one parameter update.
            playerHandler.removeMessages(101);
            playerHandler.sendEmptyMessage(101);
        }
    }

    @Override
    public final void releaseController()
    {
    }

    @Override
    public final Frame getFrame()
    {
        Frame frame = null;
        if (camera != null)
        {
            // A null capture within Util's timeout means no frame, and getFrame returns null.
            byte abyte0[] = camera.captureFrame(Util.getCaptureTimeout());
            if (abyte0 != null)
            {
                int i;
                int j;
                if (cameraSettings.isPortrait())
                {
                    // The frame's width and height follow the display: in portrait they are the
                    // preview's height and width. The frame also carries format 17, cameraInfo
                    // entry 1 and the current orientation.
                    i = cameraSettings.previewSize.height;
                    j = cameraSettings.previewSize.width;
                } else
                {
                    i = cameraSettings.previewSize.width;
                    j = cameraSettings.previewSize.height;
                }
                frame = new Frame(17, cameraSettings.cameraInfo[1], cameraSettings.orientation, i, j, abyte0);
            }
        }
        return frame;
    }


}
