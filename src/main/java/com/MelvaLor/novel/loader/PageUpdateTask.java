/*
 * Runnable posted by ChapterLoader.notifyUpdate that hands the catalog to the listener. Once the
 * network catalog is in (hasLoaded), it also sends a copy of the state whose chapter is the
 * catalog entry containing the absolute position, with retryCount turned into an offset inside
 * that chapter: position 1500 in a chapter starting at 1000 gives 500. Nothing is sent without a
 * listener or a catalog.
 */
package com.MelvaLor.novel.loader;

import com.MelvaLor.novel.controller.ReadState;

/**
 * 目录加载完成后在主线程执行的回调
 */
final class PageUpdateTask implements Runnable {
    final ChapterLoader owner;

    PageUpdateTask(ChapterLoader loader) {
        owner = loader;
    }

    @Override
    public void run() {
        if (null != owner.listener) {
            if (null != owner.chapters) {
                // 加载完毕直接设置进去，保留相应的进度
                owner.listener.onBookLoaded(owner.chapters);
                if (owner.hasLoaded && null != owner.bookInfo) {
                    // 目录加载完毕，加载当前章节的信息
                    ReadState temp = owner.bookInfo.copy();
                    if (null != temp.chapter) {
                        int chapterIndex = owner.chapters
                                .findChapterIndexByPosition(owner.bookInfo.chapter.retryCount);
                        temp.chapter = owner.chapters.getChapter(chapterIndex);
                        temp = temp.copy();
                        if (null != temp.chapter) {
                            // 阅读位置调整为章节内的偏移
                            temp.chapter.retryCount = owner.bookInfo.chapter.retryCount
                                    - temp.chapter.startIndex;
                        }
                    }
                    owner.listener.onInfoLoaded(temp);
                }
            }
        }
    }
}
