/*
 * Declares the lifecycle, selection and toolbar callbacks that a file list view responds to,
 * including a per-entry toolbar action.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.browser.filemanager.model.FileEntry;

public abstract interface FileListActions {
	public abstract void onDestroy();
	public abstract void onShow();
	public abstract void onHide();
	public abstract void onSelectAll();
	public abstract void clear();
	public abstract void onToolbarAction(FileEntry fileEntry);
}
