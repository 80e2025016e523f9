/*
 * Singleton that owns the heartbeat state shared with HeartBeatThread, which its constructor
 * creates and starts. requestBeat marks a beat as pending and wakes the thread through the monitor
 * on HeartBeatThread.class. The thread reads the package-private fields directly (beatPending,
 * extraDelay, currentTimeout, nextBeatTime, socket) and writes activeUntil, currentTimeout, socket
 * and samples back. closeSocket ends a pending beat, and averageSample feeds the thread's adaptive
 * timeout.
 */
package com.MelvaLor.Network;

import android.os.SystemClock;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public final class HeartBeatController {
    private static HeartBeatController instance = null;
    private HeartBeatThread heartBeatThread = null;
    /**
     * Resolved afresh by the thread on every connect attempt.
     */
    InetSocketAddress serverAddress = null;
    /**
     * currentTimeout falls back to this whenever a connect time is irregular or too slow.
     */
    int defaultTimeout = 2000;
    /**
     * currentTimeout only grows while it is below defaultTimeout plus this value; with 2000 and
     * 4000 it stops rising once it reaches 6000.
     */
    int maxTimeout = 4000;
    /**
     * Takes the initial 2000 at construction; a later setDefaultTimeout only takes effect here
     * when the thread next resets the timeout.
     */
    int currentTimeout = defaultTimeout;
    /**
     * Length of the window after each requestBeat during which the thread keeps beating.
     */
    private int heartBeatInterval = 30000;
    int connectTimeout = 2000;
    /**
     * Uptime after which the thread clears beatPending and lowers the score; requestBeat pushes it
     * forward on every call.
     */
    long nextBeatTime = 0;
    /**
     * The thread sets this 3 seconds ahead when it sees traffic or fires a beat.
     */
    long activeUntil = 0;
    boolean beatPending = false;
    private int beatCount = 0;
    int extraDelay = 0;
    private final int baseDelay = 1000;
    /**
     * Left open after a successful connect; the next firing closes it instead of connecting, so
     * firings alternate between opening and closing.
     */
    Socket socket = null;
    private final int retryLimit = 3;
    private final float changeRatio = 0.2f;
    private final int unitMillis = 1000;
    /**
     * Recent connect times in ms, guarded by locking the list itself.
     */
    ArrayList<Integer> samples = new ArrayList<>(4);

    /**
     * The first call creates the controller and starts the heartbeat thread.
     */
    public static synchronized HeartBeatController getInstance() {
        if (instance == null) {
            instance = new HeartBeatController();
        }
        return instance;
    }

    private HeartBeatController() {
        heartBeatThread = new HeartBeatThread(this);
        heartBeatThread.setName("HeartBeatThread");
        heartBeatThread.start();
    }

    public final void setHeartBeatInterval(int interval) {
        heartBeatInterval = interval;
    }

    public final void setDefaultTimeout(int timeout) {
        defaultTimeout = timeout;
    }

    public final void setMaxTimeout(int timeout) {
        maxTimeout = timeout;
    }

    /**
     * True for 3 seconds after the thread last saw traffic or fired a beat.
     */
    public final boolean isActive() {
        return SystemClock.uptimeMillis() < activeUntil;
    }

    public final int getBeatCount() {
        return beatCount;
    }

    /**
     * Only a call made while no beat is pending counts a beat, sets extraDelay and wakes the
     * thread; traffic 2000 gives extraDelay 1000, while 800 gives 0. nextBeatTime is extended on
     * every call, for example now + 30000 + 1000, using whatever extraDelay currently holds (the
     * thread resets it to 0 after its sleep).
     */
    public final void requestBeat(int traffic) {
        synchronized (HeartBeatThread.class) {
            if (!beatPending) {
                beatPending = true;
                int ext = traffic - 1000;
                if (ext > 0) {
                    extraDelay = ext;
                } else {
                    extraDelay = 0;
                }
                beatCount++;
                HeartBeatThread.class.notify();
            }
        }
        nextBeatTime = SystemClock.uptimeMillis() + heartBeatInterval + extraDelay;
    }

    /**
     * Always ends the pending beat, so the thread returns to waiting. The socket is closed only
     * when force is set, and exceptions from close are ignored.
     */
    public final void closeSocket(boolean force) {
        if (beatPending) {
            beatPending = false;
        }
        try {
            if (force && socket != null && !socket.isClosed()) {
                socket.close();
                socket = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Integer mean of the samples, with 0 for an empty list; for example [300, 340] gives 320. The
     * thread calls this while already holding the samples lock, which Java monitors allow because
     * they are reentrant.
     */
    final int averageSample() {
        synchronized (samples) {
            if (samples.size() == 0) {
                return 0;
            } else {
                int sum = 0;
                for (int i = 0; i < samples.size(); i++) {
                    sum += samples.get(i);
                }
                return sum / samples.size();
            }
        }
    }
}
