/*
 * Caches shelf books by string key. When the cache evicts a book, a selected book is written back
 * through the owning manager, and an unselected one has its cached data deleted by name and
 * author.
 */
package com.MelvaLor.novel.store;

import com.MelvaLor.novel.store.model.ShelfBook;
import com.uc.util.ObjectCache;

/**
 * Built with a size of 20; a miss loads the book through loadNovelInfo.
 */
final class ItemCache extends ObjectCache {
	final BookshelfManager owner;

	public ItemCache(BookshelfManager manager) {
		super(20);
		owner = manager;
	}

	@Override
	protected final Object create(Object arg) {
		String key = (String) arg;
		return BookshelfManager.loadNovelInfo(key);
	}

	@Override
	protected final void entryRemoved(boolean evict, Object arg1) {
		ShelfBook novel = (ShelfBook) arg1;
		// Only evictions act: when evict is false, nothing is written or deleted.
		if (evict) {
			if (novel != null) {
				if (novel.isSelected()) {
					owner.updateNovelInfo(novel);
				} else {
					String name = novel.bookName;
					BookshelfManager.deleteNovelCache(name, novel.author);
				}
			}
		}
	}
}
