/*
 * Holds level figures for one MemoryManager; the constructor seeds all levels and elapsedMs from n
 * and starts refCount at 1.
 */
package com.MelvaLor.webkit.utils;

public final class MemoryState {
	final MemoryManager owner;
	public int maxLevel;
	public int minLevel;
	public int baseLevel;
	public long elapsedMs;
	public int refCount;

	public MemoryState(final MemoryManager memManager, final int n) {
		this.owner = memManager;
		this.baseLevel = n;
		this.minLevel = n;
		this.maxLevel = n;
		this.elapsedMs = n;
		this.refCount = 1;
	}
}
