/*
 * Base for the file manager's list containers. Subclasses bind an AbstractFileView, refresh,
 * report their ViewLevel and current FileEntry, and accept an IndexCallback, while this class ties
 * each draw pass to Utilities.advanceTick.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.graphics.Canvas;

import com.uc.browser.filemanager.model.FileEntry;
import com.uc.browser.filemanager.app.BaseFileManagerWindow;
import com.uc.browser.filemanager.app.FileManagerView;
import com.uc.util.Utilities;

public abstract class AbstractFileListView extends FileManagerView {
	public AbstractFileListView(Context context,
			BaseFileManagerWindow fileManagerWindow) {
		super(context, fileManagerWindow);
	}

	public abstract void bindView(AbstractFileView fileView);

	public abstract void refresh();

	public abstract void setLevelCallback(IndexCallback categoryPanel);

	/**
	 * LEVEL_1 / LEVEL_2 / UNKNOWN
	 * 
	 * @return ViewLevel
	 */
	public abstract ViewLevel getViewLevel();

	/**
	 * @return FileEntry
	 */
	public abstract FileEntry getCurrentEntry();

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children draw first, so the tick advances only after this frame's child drawing has
		// returned.
		super.dispatchDraw(canvas);
		Utilities.advanceTick();
	}
}
