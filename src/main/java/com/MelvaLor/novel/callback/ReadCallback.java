/*
 * Listener for a loaded book and for page position changes.
 */
package com.MelvaLor.novel.callback;

import com.MelvaLor.novel.store.model.NovelBook;

public interface ReadCallback extends Callback {
	void onChapterLoaded(NovelBook novel);

	void onPageChanged(int offset, int progress);
}
