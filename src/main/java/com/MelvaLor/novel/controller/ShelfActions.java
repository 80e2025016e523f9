/*
 * Controller data for a shelf page: visibility callbacks, book lookup, per-file actions, opening,
 * progress and data updates, edit mode, and title and subtitle text.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.views.NovelPageInfo;

public interface ShelfActions extends ControllerData {
	void onShow();

	void onHide();

	boolean hasBook(String book_id);

	void onItemAction(int action, String filePath);

	void openBook(int index, String filePath, String host);

	void setProgress(String filePath, float progress);

	void setBookData(String filePath, String host, boolean isAdd);

	void setEditMode(boolean isEdit);

	boolean isShowing();

	NovelPageInfo hideLoading();

	boolean isEditMode();

	String getTitle();

	String getSubtitle();
}
