/*
 * On each looper idle, runs CacheManager's pending tasks and stays registered.
 */
package com.MelvaLor.Network;

import android.os.MessageQueue;

final class CacheIdleHandler implements MessageQueue.IdleHandler {
    @Override
    public final boolean queueIdle() {
        CacheManager.runPendingTasks();
        return true;
    }
}
