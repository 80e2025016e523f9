package com.MelvaLor.webkit.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The memory checker thread's handler: the sampling tasks, the log writer's flushes and the usage
 * history's saves all run through it on that thread.
 */
final class CheckerHandler extends Handler {
	final MemoryCheckThread thread;

	CheckerHandler(final MemoryCheckThread thread, final Looper looper) {
		super(looper);
		this.thread = thread;
	}
}
