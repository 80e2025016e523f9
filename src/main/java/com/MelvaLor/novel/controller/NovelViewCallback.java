/*
 * Controller data for a chapter view: loading and status control, the current chapter, chapter
 * binding, per-chapter progress updates and showing.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;

public interface NovelViewCallback extends ControllerData {
	void hideLoading();

	void setStatus(int status);

	ChapterInfo getCurrentChapter();

	void bindChapter(NovelBook novelBook, ChapterInfo chapterInfo);

	void updateProgress(String chapterId, float progress);

	boolean isLoading();

	void show();
}
