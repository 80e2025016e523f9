/*
 * Sink for messages paired with a MemoryState, plus a flush call.
 */
package com.MelvaLor.webkit.utils;

public interface MemoryReporter {
	void report(String message, MemoryState state);

	void flush();
}
