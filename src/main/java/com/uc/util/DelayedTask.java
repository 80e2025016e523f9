/*
 * Runs a ResultCallback once after a delay on the Handler created with the task, and lets the
 * caller reschedule or cancel it. schedule, cancel and run share triggerTime and scheduled, and a
 * zero triggerTime means nothing is pending.
 */
package com.uc.util;

import android.os.Handler;

public final class DelayedTask implements Runnable {
    private ResultCallback callback;
    private long triggerTime;
    private boolean scheduled = false;
    private Handler handler = new Handler();

    public DelayedTask() {
    }

    public DelayedTask(ResultCallback resultCallback) {
        this();
        this.callback = resultCallback;
    }

    public final boolean isScheduled() {
        return this.scheduled;
    }

    public final void setCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    /**
     * Cancels any pending run first, so calling it twice leaves only the newer delay in effect.
     */
    public final void schedule(long j) {
        cancel();
        long currentTimeMillis = System.currentTimeMillis();
        this.scheduled = true;
        this.triggerTime = currentTimeMillis + j;
        this.handler.postDelayed(this, this.triggerTime - currentTimeMillis);
    }

    /**
     * Does nothing when triggerTime is 0, that is, before the first schedule or after an earlier
     * cancel. A task that has already run keeps a nonzero triggerTime, so cancel still clears it
     * then.
     */
    public final void cancel() {
        if (this.triggerTime != 0) {
            this.triggerTime = 0L;
            this.scheduled = false;
            this.handler.removeCallbacks(this);
        }
    }

    /**
     * The callback runs only if cancel has not cleared triggerTime, and it receives this task.
     */
    @Override // java.lang.Runnable
    public final void run() {
        this.scheduled = false;
        if (this.triggerTime != 0 && this.callback != null) {
            this.callback.onResult(this);
        }
    }
}
