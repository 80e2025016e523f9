/*
 * Tells a task the pool refused it, instead of throwing RejectedExecutionException.
 */
package com.MelvaLor.media;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedTaskHandler implements RejectedExecutionHandler {

	RejectedTaskHandler(TaskExecutor e) {
		this.owner = e;
	}

	final TaskExecutor owner;

	/**
	 * Every task comes from TaskExecutor.execute, which accepts only MediaTask.
	 */
	public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
		((MediaTask) r).onRejected();
	}

}
