/*
 * Sends message 1369 through the loader's shared dispatcher; it is posted 300 ms after the add
 * dialog's no button closes it.
 */
package com.uc.browser.bookmark;

final class DelayedStatsRunnable implements Runnable {
	final BookmarkDialogListener parent;
	DelayedStatsRunnable(BookmarkDialogListener listener) {
		parent = listener;
	}

	@Override
	public final void run() {
		BookmarkLoader.mDispatcher.sendMessage(1369);
	}
}
