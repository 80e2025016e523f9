/*
 * Starts and stops the camera preview on a SurfaceView, including when the surface does not exist
 * yet. startPreview registers this object as the holder callback. If neither surfaceReady nor the
 * Surface is valid, it sets startPending and schedules PreviewRetryRunnable after 500 ms.
 * surfaceCreated marks the surface ready and notifies the engine's previewListener when a start is
 * pending, while surfaceDestroyed clears readiness and reports the loss.
 */
package com.uc.browser.cameraengine;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.io.IOException;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    final CameraEngine engine;
    boolean previewing;
    boolean startPending;
    boolean surfaceReady;
    private SurfaceView surfaceView;

    private PreviewSurfaceCallback(CameraEngine cameraEngine, SurfaceView surface) {
        this.engine = cameraEngine;
        this.surfaceReady = false;
        this.surfaceView = surface;
        this.startPending = false;
        this.previewing = false;
    }

    /* synthetic */ PreviewSurfaceCallback(CameraEngine cameraEngine, SurfaceView surface, byte b) {
        this(cameraEngine, surface);
    }

    public final boolean startPreview() {
        // Repeated calls while the preview runs succeed without touching the camera.
        if (this.previewing) {
            this.engine.statusMessage = "OK";
            return true;
        }
        SurfaceHolder holder = this.surfaceView.getHolder();
        // Registering before the validity check ensures surfaceCreated is received if the surface
        // appears later.
        holder.addCallback(this);
        Surface surface = holder.getSurface();
        if (this.surfaceReady || surface.isValid()) {
            try {
                this.engine.camera.setPreviewDisplay(holder);
                // A display is now bound, so any deferred start request is withdrawn.
                this.startPending = false;
                try {
                    this.engine.camera.startPreview();
                    this.previewing = true;
                    this.engine.statusMessage = "OK";
                    return true;
                } catch (Exception e) {
                    // If startPreview throws, the holder stays bound and the callback stays
                    // registered; previewing remains false, so the next call tries again.
                    return false;
                }
            } catch (IOException e2) {
                holder.removeCallback(this);
                this.engine.statusMessage = "Could not set holder";
                return false;
            }
        }
        // The surface is not ready yet: remember the request and retry shortly.
        this.startPending = true;
        this.engine.statusMessage = "OK";
        // Returning true here means the start was deferred, not that a preview is running.
        this.surfaceView.postDelayed(new PreviewRetryRunnable(this), 500);
        return true;
    }

    public final boolean stopPreview() {
        // Unregistering first stops surfaceCreated from reporting a pending start after the stop.
        this.surfaceView.getHolder().removeCallback(this);
        this.startPending = false;
        try {
            this.engine.camera.stopPreview();
        } catch (Exception e) {
        } catch (Throwable e2) {
            Toast.makeText(this.surfaceView.getContext(), "无法启动摄像头", 0);
        }
        // These resets run whether or not the camera's stopPreview threw, so the method always
        // returns true.
        this.previewing = false;
        this.surfaceReady = false;
        this.engine.statusMessage = "OK";
        return true;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Only a start deferred by startPreview leads to the listener call; any other surface
        // creation just sets surfaceReady.
        if (this.startPending) {
            this.engine.previewListener.onSurfaceAvailable();
        }
        this.surfaceReady = true;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.surfaceReady = false;
        this.engine.previewListener.onSurfaceLost();
    }
}
