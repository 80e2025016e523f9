/*
 * Holds one shared TaskExecutor, created when this class is first loaded.
 */
package com.MelvaLor.media;

final class ExecutorHolder {
	static TaskExecutor executor = new TaskExecutor((byte) 0);
}
