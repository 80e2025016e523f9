/*
 * Builds a GL plugin view for native callers: the factory runs setup in the required order, and
 * native code later pushes texture ids and frame-available signals that trigger on-demand renders.
 * Transform matrices and full-screen notices go back to native code through WebViewCoreEx with the
 * stored handle.
 */
package com.MelvaLor.plugin;

import android.content.Context;
import android.graphics.PixelFormat;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.WebViewCore;
import com.MelvaLor.webkit.WebViewCoreEx;

public class PluginSurfaceView extends GLSurfaceViewUC {

    private static final Boolean   DEBUG    = false;

    WebViewCore                    webViewCore;

    private PluginRenderer         pluginRenderer;

    private long                   nativeHandle;

    @Jni
    public static PluginSurfaceView create(Context context,
            WebViewCore viewCore, long handle) {

        PluginSurfaceView view = new PluginSurfaceView(context, viewCore, handle);
        return view;
    }

    private PluginSurfaceView(Context context, WebViewCore viewCore, long handle) {
        super(context);

        // The flag, debug and RGB config calls come before setRenderer because they throw
        // afterwards; setRenderModeOnDemand comes after it because it needs the render thread.
        setRenderModeFlag();
        enableDebugFlags();

        this.webViewCore = viewCore;

        useRgb888Config();
        pluginRenderer = new PluginRenderer(this);
        setRenderer(pluginRenderer);
        setRenderModeOnDemand();

        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        nativeHandle = handle;
    }

    @Jni
    public void syncTextures(int surfaceNativeId, int[] textures) {
        if (pluginRenderer != null) {
            pluginRenderer.updateTextures(surfaceNativeId, textures);
        }
    }

    @Jni
    public void onFrameAvailable() {
        requestRender();
    }

    public float[] getTransformMatrix(int surfacenative) {
        // Assumes the core is a WebViewCoreEx; any other core type throws ClassCastException here.
        return ((WebViewCoreEx) webViewCore).nativeUpdateTexImageAndGetTransformMatrix(
                nativeHandle, surfacenative);
    }

    public void pauseRendering() {
        pluginRenderer.onPause();
    }

    public void onWillHideFullScreen() {
        ((WebViewCoreEx) webViewCore).nativeOnWillHideFullScreenFromGL(nativeHandle);
    }

    @Override
    protected void onAttachedToWindow() {
        // The renderer is resumed before the superclass may restart the render thread.
        pluginRenderer.onResume();
        super.onAttachedToWindow();
    }
}
