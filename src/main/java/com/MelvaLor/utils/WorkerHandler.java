package com.MelvaLor.utils;

import android.os.Handler;

import com.uc.util.BackgroundThreads;

/**
 * A Handler that runs its messages and posts on the shared background thread rather than the
 * thread that creates it.
 */
public class WorkerHandler extends Handler {
    public WorkerHandler() {
        super(BackgroundThreads.getLooper());
    }
}
