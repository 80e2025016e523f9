/*
 * Per-row value attached to a FileItemView; FileBrowserAdapter sets its state to the row's list
 * position on every bind.
 */
package com.uc.browser.filemanager.app.view;

public final class ItemState {
	final FileItemView owner;
	private int state;

	public ItemState(FileItemView fileItemView) {
		owner = fileItemView;
	}

	public final void setState(int state) {
		this.state = state;
	}
}
