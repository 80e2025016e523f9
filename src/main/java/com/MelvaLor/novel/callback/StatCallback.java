/*
 * Listener for a chapter's download progress and its completion, keyed by book name and author.
 */
package com.MelvaLor.novel.callback;

public interface StatCallback extends Callback {
	void onChapterProgress(String bookName, String author, int state, float process);

	void onChapterDownloaded(String bookName, String author, String chapterName, int state);
}
