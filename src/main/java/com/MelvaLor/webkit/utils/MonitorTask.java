/*
 * Runnable that delivers the proxy's current level to listeners registered at that level and at
 * each lower one, then calls ThreadProxy.scheduleNext.
 */
package com.MelvaLor.webkit.utils;

import com.MelvaLor.webkit.utils.MemoryManager.ThreadProxy;

import java.util.Vector;

final class MonitorTask
implements Runnable {
	final ThreadProxy proxy;

	MonitorTask(final ThreadProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public final void run() {
		// notifyTime is stamped only when pending is false.
		if (!this.proxy.pending) {
			this.proxy.notifyTime = System.currentTimeMillis();
		}
		// At level 2, listeners under keys 2, 1 and 0 are called.
		for (int n = this.proxy.level; n >= 0; --n) {
			if (this.proxy.callbacks.containsKey(n)) {
				final Vector<MemoryLevelListener> vector = this.proxy.callbacks.get(n);
				for (int size = vector.size(), i = 0; i < size; ++i) {
					vector.get(i).onLevelChanged(this.proxy.level, this.proxy.pending);
				}
			}
		}
		ThreadProxy.scheduleNext(this.proxy);
	}
}
