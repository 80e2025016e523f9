package com.MelvaLor.plugin;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

/**
 * One Surface a plugin draws into (content, or video frames), shown by PluginSwacRenderer as
 * a texture of the GL context named by the renderer's native handle. Frames arriving on it
 * ask the view for a render.
 */
final class SurfaceLayer {
    private final SurfaceTexture texture;
    private final Surface surface;
    private final boolean video;
    private final long contextHandle;
    private int textureId;
    private final float[] transform = new float[16];

    private SurfaceLayer(SurfaceTexture texture, boolean video, long contextHandle) {
        this.texture = texture;
        this.surface = new Surface(texture);
        this.video = video;
        this.contextHandle = contextHandle;
    }

    /**
     * Null while the renderer has no GL context (handle 0) or the texture cannot be made.
     */
    static SurfaceLayer create(final PluginSurfaceViewSwac view, long contextHandle, boolean video) {
        if (contextHandle == 0) {
            return null;
        }
        SurfaceTexture texture;
        try {
            texture = new SurfaceTexture(false);
        } catch (RuntimeException e) {
            return null;
        }
        texture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                view.requestRender();
            }
        });
        return new SurfaceLayer(texture, video, contextHandle);
    }

    final Surface getSurface() {
        return surface;
    }

    final boolean isVideo() {
        return video;
    }

    /**
     * On the render thread: binds the texture into the current context and latches the latest
     * frame. Returns the texture transform, or null when the layer belongs to another context.
     */
    final float[] latchFrame(long currentContext) {
        if (currentContext != contextHandle) {
            return null;
        }
        if (textureId == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            texture.attachToGLContext(textureId);
        }
        texture.updateTexImage();
        texture.getTransformMatrix(transform);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        return transform;
    }

    final void release() {
        surface.release();
        texture.release();
    }
}
