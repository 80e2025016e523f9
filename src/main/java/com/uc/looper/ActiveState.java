/*
 * Holds an active flag and the wall-clock time in milliseconds at which it last became active; the
 * time is 0 whenever the flag is false.
 */
package com.uc.looper;

public final class ActiveState {
    private long activeSince = 0;
    private boolean mActive = false;

    ActiveState() {
    }

    public final void setActive(boolean active) {
        this.mActive = active;
        if (this.mActive) {
            this.activeSince = System.currentTimeMillis();
        } else {
            this.activeSince = 0;
        }
    }

    public final boolean isActive() {
        return this.mActive;
    }

    public final long getActiveSince() {
        return this.activeSince;
    }
}
