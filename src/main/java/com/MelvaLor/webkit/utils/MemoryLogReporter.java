package com.MelvaLor.webkit.utils;

/**
 * Writes the memory usage that MemoryManager's report task samples to the engine's extra log: one
 * line per tracked owner, written out together on flush.
 */
public final class MemoryLogReporter implements MemoryReporter {
	private static MemoryLogReporter instance = null;
	private final StringBuilder pending = new StringBuilder(256);

	public static synchronized MemoryLogReporter getInstance() {
		if (instance == null)
			instance = new MemoryLogReporter();
		return instance;
	}

	public final synchronized void report(String message, MemoryState state) {
		this.pending.append(message).append(" max=").append(state.baseLevel).append(" min=").append(state.minLevel)
				.append(" last=").append(state.maxLevel).append(" count=").append(state.refCount).append(" total=")
				.append(state.elapsedMs).append('\n');
	}

	public final synchronized void flush() {
		if (this.pending.length() == 0)
			return;
		ExtraLogWriter.log(3, this.pending.toString());
		this.pending.setLength(0);
	}
}
