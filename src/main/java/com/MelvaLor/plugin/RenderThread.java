package com.MelvaLor.plugin;

import javax.microedition.khronos.opengles.GL10;

/**
 * Render thread of a GLSurfaceViewSwac. Render mode 1 draws continuously, 0 only on
 * requestRender. It draws only while the holder's surface exists and has a size.
 */
final class RenderThread extends Thread {
    private final GLSurfaceViewSwac view;
    private final SwacRenderer renderer;
    private final DefaultFactory lock = GLSurfaceViewSwac.defaultFactory;

    boolean exited;
    private boolean shouldExit;
    private boolean hasSurface;
    private boolean haveEglSurface;
    private boolean sizeChanged = true;
    private boolean renderRequested = true;
    private int width;
    private int height;
    private int renderMode = 1;

    RenderThread(GLSurfaceViewSwac view, SwacRenderer renderer) {
        this.view = view;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        setName("RenderThread " + getId());
        try {
            guardedRun();
        } catch (InterruptedException e) {
            // exit
        } finally {
            lock.threadExiting(this);
        }
    }

    private void guardedRun() throws InterruptedException {
        EglHelper eglHelper = new EglHelper(view);
        view.eglHelper = eglHelper;
        boolean haveContext = false;
        boolean newContext = false;
        GL10 gl = null;
        try {
            while (true) {
                boolean newSurface = false;
                boolean changed;
                int w;
                int h;
                synchronized (lock) {
                    while (true) {
                        if (shouldExit) {
                            return;
                        }
                        if (!hasSurface && haveEglSurface) {
                            haveEglSurface = false;
                            eglHelper.destroySurface();
                            lock.notifyAll();
                        }
                        if (hasSurface && width > 0 && height > 0 && (renderRequested || renderMode == 1)) {
                            break;
                        }
                        lock.wait();
                    }
                    if (!haveEglSurface) {
                        newSurface = true;
                        sizeChanged = true;
                    }
                    changed = sizeChanged;
                    sizeChanged = false;
                    renderRequested = false;
                    w = width;
                    h = height;
                }
                if (!haveContext) {
                    eglHelper.start();
                    haveContext = true;
                    newContext = true;
                }
                if (newSurface) {
                    if (!eglHelper.createSurface()) {
                        synchronized (lock) {
                            // No window surface now: wait for the next surface callback.
                            hasSurface = false;
                        }
                        continue;
                    }
                    synchronized (lock) {
                        haveEglSurface = true;
                    }
                    gl = eglHelper.createGL();
                }
                if (newContext) {
                    renderer.onSurfaceCreated(gl, eglHelper.config);
                    newContext = false;
                }
                if (changed) {
                    gl.glViewport(0, 0, w, h);
                    renderer.onSurfaceChanged(gl, w, h);
                }
                renderer.onDrawFrame(gl);
                if (EglHelper.isContextLost(eglHelper.swap())) {
                    synchronized (lock) {
                        haveEglSurface = false;
                    }
                    eglHelper.destroySurface();
                    eglHelper.finish();
                    haveContext = false;
                }
            }
        } finally {
            synchronized (lock) {
                haveEglSurface = false;
            }
            eglHelper.destroySurface();
            eglHelper.finish();
        }
    }

    final void setRenderMode(int mode) {
        synchronized (lock) {
            renderMode = mode;
            lock.notifyAll();
        }
    }

    final int getRenderMode() {
        synchronized (lock) {
            return renderMode;
        }
    }

    final void requestRender() {
        synchronized (lock) {
            renderRequested = true;
            lock.notifyAll();
        }
    }

    final void onSurfaceCreated() {
        synchronized (lock) {
            hasSurface = true;
            lock.notifyAll();
        }
    }

    /**
     * Waits until the EGL surface over the holder is gone, as the holder's surface is invalid
     * once the callback returns.
     */
    final void onSurfaceDestroyed() {
        synchronized (lock) {
            hasSurface = false;
            lock.notifyAll();
            while (haveEglSurface && !exited) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    final void onSurfaceChanged(int w, int h) {
        synchronized (lock) {
            width = w;
            height = h;
            sizeChanged = true;
            renderRequested = true;
            lock.notifyAll();
        }
    }

    final void requestExitAndWait() {
        synchronized (lock) {
            shouldExit = true;
            lock.notifyAll();
            while (!exited) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
