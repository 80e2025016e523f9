/*
 * Runs MediaTasks on a small bounded thread pool and routes refused tasks to their onRejected.
 */
package com.MelvaLor.media;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

	private ThreadPoolExecutor executor = null;

	TaskExecutor(byte unused) {
		this();
	}

	private TaskExecutor() {
		RejectedTaskHandler rejectHandler = new RejectedTaskHandler(this);
		ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(
			10);
		// Starts with one core thread, queues up to ten tasks, then adds up to two more threads,
		// which idle out after 15 s. A 14th task arriving while 3 run and 10 wait is rejected.
		this.executor = new ThreadPoolExecutor(1, 3, 15, TimeUnit.SECONDS,
			queue, rejectHandler);
	}

	public final void execute(MediaTask task) {
		String info = "add new task, current queue size "
			+ this.executor.getQueue().size();
		this.executor.execute(task);
	}
}
