/*
 * Callback for a catalog update request that ReaderPresenter posts. When the loaded NovelBook's
 * bookId and bookName equal the stored novelName and author, it calls isLoading on the presenter's
 * reader. Page changes are ignored.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.callback.ReadCallback;
import com.MelvaLor.novel.store.model.NovelBook;

final class CatalogUpdateListener implements ReadCallback {
    final String novelName;
    final String author;
    final ReaderPresenter presenter;

    CatalogUpdateListener(ReaderPresenter controller, String novelName, String author) {
        this.presenter = controller;
        this.novelName = novelName;
        this.author = author;
    }

    @Override
    public final void onPageChanged(int index, int total) {
    }

    @Override
    public final void onChapterLoaded(NovelBook content) {
        String.format("onUpdateCatalogFinish, novelName:%s", new Object[]{this.novelName});
        // A null book does nothing here, and so does a reader that bindNovel has already set to
        // null.
        if (content != null && this.presenter.reader != null && this.novelName.equals(content.bookId) && this.author.equals(content.bookName)) {
            this.presenter.reader.isLoading();
        }
    }
}
