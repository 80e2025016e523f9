package com.MelvaLor.plugin;

/**
 * Stand-in for the GL render thread of a GLSurfaceViewUC (GL drawing is the device's renderer):
 * it keeps the thread's state - render mode (1 continuous, 0 on request), render requests,
 * surface and size, pause and exit - but makes no EGL context and calls no renderer, so it draws
 * nothing.
 */
final class UcRenderThread extends Thread {
    private final GLSurfaceViewUC view;
    private final SwacRenderer renderer;
    private final Object lock = GLSurfaceViewUC.defaultFactory;

    private boolean exited;
    private boolean shouldExit;
    private boolean paused;
    private boolean hasSurface;
    private boolean renderRequested = true;
    private int width;
    private int height;
    private int renderMode = 1;

    UcRenderThread(GLSurfaceViewUC view, SwacRenderer renderer) {
        this.view = view;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        setName("UcRenderThread " + getId());
        synchronized (lock) {
            while (!shouldExit) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    break;
                }
                // A frame would be drawn here when one is due; the stand-in only takes the request.
                if (hasSurface && !paused && width > 0 && height > 0) {
                    renderRequested = false;
                }
            }
            exited = true;
            lock.notifyAll();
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

    final void pauseRender() {
        synchronized (lock) {
            paused = true;
            lock.notifyAll();
        }
    }

    final void onSurfaceCreated() {
        synchronized (lock) {
            hasSurface = true;
            paused = false;
            lock.notifyAll();
        }
    }

    final void onSurfaceDestroyed() {
        synchronized (lock) {
            hasSurface = false;
            lock.notifyAll();
        }
    }

    final void onSurfaceChanged(int w, int h) {
        synchronized (lock) {
            width = w;
            height = h;
            renderRequested = true;
            lock.notifyAll();
        }
    }

    final void requestExitAndWait() {
        synchronized (lock) {
            shouldExit = true;
            lock.notifyAll();
            while (!exited && isAlive()) {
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
