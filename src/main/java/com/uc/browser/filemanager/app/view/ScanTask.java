/*
 * Runnable that opens the delete confirmation for the collector's selected items, using the owner
 * view's context and presenter and passing the value 101.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.browser.filemanager.app.FileActionHandler;

final class ScanTask implements Runnable {
	final SelectedItemsCollector collector;

	ScanTask(SelectedItemsCollector collector) {
		this.collector = collector;
	}

	@Override
	public final void run() {
		FileActionHandler.showDeleteConfirm(collector.selected,
				collector.owner.getContext(), collector.owner.getPresenter(), 101);
	}
}
