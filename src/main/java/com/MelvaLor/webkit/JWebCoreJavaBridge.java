package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.Annotation.Jni;

/**
 * The core's timer and plugin-list bridge, one per process. The native core arms its shared timer
 * through setSharedTimer; while the timers are paused a firing is kept and delivered on resume.
 * Messages 100 and 101 (from PluginManager) hand the plugin directories to the core.
 */
final class JWebCoreJavaBridge extends Handler {
    private static final int TIMER_MESSAGE = 1;
    private static final int REFRESH_PLUGINS = 100;
    private static final int UPDATE_PLUGIN_DIRECTORIES = 101;

    private static JWebCoreJavaBridge sInstance;

    /** Set while a page uses the bridge; scroll optimisation pauses the core only then. */
    boolean active = true;
    private int mPauseCount = 0;
    private boolean mHasDeferredTimer = false;

    private JWebCoreJavaBridge() {
    }

    static synchronized JWebCoreJavaBridge getInstance() {
        if (sInstance == null) {
            sInstance = new JWebCoreJavaBridge();
        }
        return sInstance;
    }

    static Handler getHandler() {
        return sInstance;
    }

    static JWebCoreJavaBridge getActiveBridge() {
        return sInstance != null && sInstance.active ? sInstance : null;
    }

    static JWebCoreJavaBridge getAnimationTimer() {
        return sInstance;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case TIMER_MESSAGE:
                synchronized (this) {
                    if (isPaused()) {
                        mHasDeferredTimer = true;
                        break;
                    }
                }
                nativeSharedTimerFired();
                break;
            case REFRESH_PLUGINS:
            case UPDATE_PLUGIN_DIRECTORIES:
                nativeUpdatePluginDirectories(PluginManager.getInstance(null).getPluginPaths(),
                        ((Boolean) msg.obj).booleanValue());
                break;
            default:
                break;
        }
    }

    final synchronized boolean isPaused() {
        return mPauseCount > 0;
    }

    final synchronized void pause() {
        mPauseCount++;
    }

    /** A timer that fired while paused runs when the last pause is undone. */
    final synchronized void resume() {
        if (mPauseCount > 0 && --mPauseCount == 0 && mHasDeferredTimer) {
            mHasDeferredTimer = false;
            sendEmptyMessage(TIMER_MESSAGE);
        }
    }

    final void pauseTimers() {
        pause();
    }

    final void resumeTimers() {
        resume();
    }

    @Jni
    private void setSharedTimer(long timemillis) {
        removeMessages(TIMER_MESSAGE);
        sendEmptyMessageDelayed(TIMER_MESSAGE, Math.max(0L, timemillis));
    }

    @Jni
    private void stopSharedTimer() {
        removeMessages(TIMER_MESSAGE);
        mHasDeferredTimer = false;
    }

    private native void nativeSharedTimerFired();

    private native void nativeUpdatePluginDirectories(String[] directories, boolean reload);
}
