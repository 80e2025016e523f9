/*
 * Runnable that reports to the owning ListLoadTask's callback whether the iterator still has
 * elements, checked on whichever thread runs it.
 */
package com.uc.browser.filemanager.app.view;

import java.util.Iterator;

final class HasNextTask implements Runnable {
	final ListLoadTask owner;
	final Iterator iterator;

	HasNextTask(ListLoadTask listLoadTask,
			Iterator listLoad) {
		owner = listLoadTask;
		iterator = listLoad;
	}

	@Override
	public final void run() {
		owner.callback.onResult(iterator.hasNext());
	}
}
