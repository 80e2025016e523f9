/*
 * Runnable that calls onIdle on every listener in the proxy's callbacks map, visiting level keys 3
 * down to 0.
 */
package com.MelvaLor.webkit.utils;

import com.MelvaLor.webkit.utils.MemoryManager.ThreadProxy;

import java.util.Vector;

final class LevelTrimTask
implements Runnable {
	final ThreadProxy mProxy;

	LevelTrimTask(final ThreadProxy threadProxy) {
		this.mProxy = threadProxy;
	}

	@Override
	public final void run() {
		// Notify listeners from the highest level down to level 0.
		for (int i = 3; i >= 0; --i) {
			if (this.mProxy.callbacks.containsKey(i)) {
				final Vector<MemoryLevelListener> vector = this.mProxy.callbacks.get(i);
				// The size is read once, so listeners added during the pass are not called.
				for (int size = vector.size(), j = 0; j < size; ++j) {
					vector.get(j).onIdle();
				}
			}
		}
	}
}
