/*
 * Routes reader callbacks back into the ReaderPresenter given at construction, writing straight
 * into its package-visible fields. A status update renames the current position and pushes copies
 * to both the reader and the page view. Loaded pages go through reportLoadResult, and loaded
 * reading info is saved to the shelf record. A loaded book is bound to the menu and refreshes the
 * page count and index. Most callbacks check the presenter's views and reader for null before
 * using them.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.loader.ReaderListener;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;

final class PreloadListener implements ReaderListener {
    final ReaderPresenter presenter;
    PreloadListener(ReaderPresenter controller) {
        this.presenter = controller;
    }

    @Override
    public final void onStatus(String novelName, String chapterName) {
        if (this.presenter.pageView != null) {
            this.presenter.pageView.setPreReadTitle(chapterName);
            try {
                if (this.presenter.reader != null) {
                    presenter.currentChapter = this.presenter.reader.getInfo();
                }
                if (!(presenter.currentChapter == null || this.presenter.reader == null || presenter.currentChapter.position == null)) {
                    presenter.currentChapter.position.chapterName = chapterName;
                    this.presenter.currentChapter.position.bookName = novelName;
                    this.presenter.reader.attach(presenter.currentChapter.copy());
                    String.format("mPreloadCharpterName notify %s", new Object[]{this.presenter.currentChapter.position.chapterName});
                    this.presenter.pageView.setSource(presenter.currentChapter.copy());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onPageLoaded(LoadResult result) {
        this.presenter.reportLoadResult(result);
    }

    @Override
    public final void onInfoLoaded(ReadState chapter) {
        if (chapter != null) {
            try {
                ShelfBook novelInfo = BookshelfManager.getInstance().getNovelInfo(chapter.bookName, chapter.author);
                if (novelInfo != null) {
                    novelInfo.pinned = false;
                    if (chapter.chapter != null) {
                        novelInfo.replaceReadingInfo(chapter.chapter);
                    }
                    BookshelfManager.getInstance().saveNovelInfo(novelInfo);
                }
            } catch (NullPointerException e) {
            }
        }
    }

    @Override
    public final void onBookLoaded(NovelBook content) {
        try {
            if (this.presenter.menuView != null) {
                ShelfBook novelInfo = BookshelfManager.getInstance().getNovelInfo(this.presenter.novelName, this.presenter.author);
                this.presenter.menuView.bindChapter(content, novelInfo != null ? novelInfo.getReadingInfo() : null);
            }
            if (!(this.presenter.pageView == null || this.presenter.reader == null)) {
                this.presenter.currentChapter = this.presenter.reader.getInfo();
                if (this.presenter.currentChapter != null) {
                    this.presenter.currentChapter.pageCount = this.presenter.reader.getChapterCount();
                    this.presenter.currentChapter.pageIndex = this.presenter.reader.getPageIndex();
                    this.presenter.pageView.setSource(this.presenter.currentChapter.copy());
                }
            }
        } catch (NullPointerException e) {
        }
    }
}
