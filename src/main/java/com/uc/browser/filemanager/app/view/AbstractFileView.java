/*
 * Base for a single file view: a FrameLayout that keeps the FileEntry and OperationListener given
 * at construction, plus an optional SelectionListener. It derives its ViewLevel from the ViewMode
 * each subclass reports. Subclasses also act as data source, refreshable and notification
 * listener, and supply reload and an index-callback hook.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.app.DataRefreshable;
import com.uc.browser.filemanager.app.FileManagerDataSource;
import com.uc.browser.filemanager.app.OperationListener;
import com.uc.browser.filemanager.app.SelectionListener;
import com.uc.framework.NotificationListener;

public abstract class AbstractFileView extends FrameLayout implements
		FileManagerDataSource, DataRefreshable, NotificationListener {

	private FileEntry entry;
	private OperationListener presenter;
	/**
	 * Null until setListener is called, so getListener returns null before then.
	 */
	private SelectionListener listener;

	public AbstractFileView(Context context, OperationListener presenter,
			FileEntry entry) {
		super(context);
		this.presenter = presenter;
		this.entry = entry;
	}

	protected final OperationListener getPresenter() {
		OperationListener presenter2 = presenter;
		return presenter;
	}

	public final FileEntry getEntry() {
		return entry;
	}

	public final SelectionListener getListener() {
		return listener;
	}

	public final void setListener(SelectionListener selectionListener) {
		listener = selectionListener;
	}

	/**
	 * Folder grid, folder list and normal list map to LEVEL_1, file grid and file list map to
	 * LEVEL_2, and UNKNOWN falls to the default branch and stays UNKNOWN; for example,
	 * DOC_FILE_LIST_VIEW yields LEVEL_2.
	 */
	protected ViewLevel getViewLevel() {
		ViewLevel level = ViewLevel.UNKNOWN;
		switch (getViewMode()) {
		case IMAGE_FOLDER_GRID_VIEW:
			level = ViewLevel.LEVEL_1;
			break;
		case IMAGE_FILE_GRID_VIEW:
			level = ViewLevel.LEVEL_2;
			break;
		case DOC_FOLDER_LIST_VIEW:
			level = ViewLevel.LEVEL_1;
			break;
		case DOC_FILE_LIST_VIEW:
			level = ViewLevel.LEVEL_2;
			break;
		case NORMAL_LIST_VIEW:
			level = ViewLevel.LEVEL_1;
			break;
		default:
			break;
		}
		return level;
	}

	public abstract void setCallback(IndexCallback categoryPanel);

	/**
	 * @return ViewMode
	 */
	public abstract ViewMode getViewMode();

	public abstract void reload();
}
