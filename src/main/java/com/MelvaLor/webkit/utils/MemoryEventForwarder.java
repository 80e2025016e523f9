/*
 * Listener that passes level changes to MemoryManager.callback.onLowMemory and idle events to
 * onMemoryReported, doing nothing while callback is null.
 */
package com.MelvaLor.webkit.utils;

final class MemoryEventForwarder
extends NoopMemoryListener {
	final MemoryCheckThread thread;

	MemoryEventForwarder(final MemoryCheckThread thread) {
		this.thread = thread;
	}

	@Override
	public final void onLevelChanged(final int n, final boolean b) {
		if (MemoryManager.callback != null) {
			MemoryManager.callback.onLowMemory(n);
		}
	}

	@Override
	public final void onIdle() {
		if (MemoryManager.callback != null) {
			MemoryManager.callback.onMemoryReported();
		}
	}
}
