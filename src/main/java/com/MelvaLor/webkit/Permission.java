package com.MelvaLor.webkit;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

/**
 * The video drawn inside the page: the player renders into a SurfaceTexture whose GL texture the
 * engine composites into the video's layer. One texture is kept for the layer that used it last.
 */
final class Permission extends BaseVideoView {
    private static SurfaceTexture surfaceTexture = null;
    static int textureName = 0;
    private static int textureLayerId = -1;

    Permission(int videoId, int position, boolean skipPrepare, boolean isCamera) {
        init(videoId, position, skipPrepare, isCamera);
    }

    /** A new texture is made for another layer, or when none is left. */
    static SurfaceTexture getSurfaceTexture(int videoLayerId) {
        if (videoLayerId != textureLayerId || surfaceTexture == null || textureName == 0) {
            int[] names = new int[1];
            GLES20.glGenTextures(1, names, 0);
            textureName = names[0];
            surfaceTexture = new SurfaceTexture(textureName);
        }
        textureLayerId = videoLayerId;
        return surfaceTexture;
    }

    @Override
    void decideDisplayMode() {
        mediaPlayer.setTexture(getSurfaceTexture(getVideoId()));
    }
}
