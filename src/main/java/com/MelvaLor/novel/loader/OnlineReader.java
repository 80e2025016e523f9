/*
 * Reads chapters whose text is downloaded into local files, using a catalog held in book and a
 * ChapterLoadThread that is given numeric tasks and started on demand. loadCurrent and readPage
 * return the text when the chapter file exists; otherwise they queue tasks and return a -1 result.
 * The listener passed to each load call is kept for later callbacks. saveChapter and updateBook do
 * blocking network work and apply their results only if the book name and author still match the
 * state, since bind may switch books meanwhile. retryCount here is an offset inside the chapter,
 * not a file position.
 */
package com.MelvaLor.novel.loader;

import android.os.Handler;
import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.controller.LoadResult;
import com.MelvaLor.novel.controller.ReadState;
import com.MelvaLor.novel.catalog.CatalogFiles;
import com.MelvaLor.novel.catalog.NovelNetwork;
import com.MelvaLor.novel.catalog.NovelNetworkException;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.CatalogManager;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.DownloadProgress;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 在线小说阅读加载器，章节内容和目录由后台下载器负责获取，结果通过回调返回。
 * 
 */
public final class OnlineReader implements ReadController {
    /** 阅读状态信息 */
    ReadState bookInfo = null;
    /** 小说整个书籍的结构状态信息 */
    NovelBook book = null;
    /** 当前的回调 */
    ReaderListener listener;

    /** 章节读取、内容检查的后台进程 */
    ChapterLoadThread downloader = null;

    /** 有章节刚保存过，需要先更新目录中的章节信息 */
    private boolean pendingSave = false;

    /** 用于从新的线程回传消息 */
    Handler handler = new Handler();

    @Override
    public boolean attach(ReadState readState) {
        // 预读章节数改变时，刷新预读
        if (null != bookInfo && null != readState
                && null != bookInfo.position && null != readState.position
                && bookInfo.position.type != readState.position.type) {
            // When the pre-read count in position.type changes, the new count is written into the
            // old state and neighbours are queued for the old chapter before the state is
            // replaced.
            bookInfo.position.type = readState.position.type;
            prefetchNeighbors();
        }
        bookInfo = readState;
        // The downloader keeps the book name and author it was created with and is reused until
        // bind releases it.
        if (null == downloader) {
            downloader = new ChapterLoadThread(this, bookInfo.bookName,
                    bookInfo.author);
        }
        return false;
    }

    @Override
    public void bind(ReadState readState) {
        bookInfo = readState;
        // Dropping the catalog and stopping the downloader makes the next load fetch both again
        // for the new state.
        book = null;
        releaseLoader();
    }

    @Override
    public LoadResult loadCurrent(ReaderListener listener1) {
        listener = listener1;
        // 当前章节未下载时，检查是否有可用的下载地址或目录
        if (null == bookInfo || null == bookInfo.chapter
                || !bookInfo.chapter.isDownloaded()) {
            // The url is cleared when it is a suffix of the text "null", including "null" itself,
            // so the check below treats it as empty.
            if (null != bookInfo && null != bookInfo.chapter
                    && null != bookInfo.chapter.url
                    && "null".endsWith(bookInfo.chapter.url)) {
                bookInfo.chapter.url = "";
            }
            // With no chapter url and no catalog, tasks 0 and 2 are queued and -1 is returned
            // instead of reading.
            if ((null == bookInfo || null == bookInfo.chapter
                    || TextUtils.isEmpty(bookInfo.chapter.url)) && null == book) {
                // 从网络请求更新
                requestLoadAndSave();
                return new LoadResult(-1);
            }
        }
        // Reached with a downloaded chapter, or with a url or catalog to work from; readPage
        // decides whether the file can be read.
        LoadResult r = readPage();
        // 目录还没有加载时请求加载
        if (null == book)
            requestLoad();
        return r;
    }

    @Override
    public LoadResult loadNext(ReaderListener listener1) {
        listener = listener1;
        LoadResult result = null;
        if (null != book && null != bookInfo) {
            // 有章节刚保存过时，先更新目录中的章节信息
            if (pendingSave) {
                book.checkChapter(bookInfo.chapter);
                pendingSave = false;
            }
            int oldIndex = book.indexOfChapter(bookInfo.chapter);
            // 获取当前的下一章
            if (oldIndex >= 0 && oldIndex < book.chapters.size() - 1) {
                bookInfo.chapter = book.getChapter(oldIndex + 1);
            } else {
                bookInfo.chapter = book.getChapter(0);
            }
            result = loadCurrent(listener1);
        } else {
            // Without catalog or state, 300 is returned and nothing changes.
            result = new LoadResult(300);
        }
        return result;
    }

    @Override
    public LoadResult loadPrevious(ReaderListener listener1) {
        listener = listener1;
        LoadResult result = null;
        if (null != book && null != bookInfo) {
            // 获取当前的上一章
            int oldIndex = book.indexOfChapter(bookInfo.chapter);
            // At chapter 0 or when not found, the chapter is left as is and 300 is returned.
            if (oldIndex > 0 && oldIndex < book.chapters.size()) {
                bookInfo.chapter = book.getChapter(oldIndex - 1);
                result = loadCurrent(listener1);
            }
        }
        if (null == result) {
            result = new LoadResult(300);
        }
        return result;
    }

    @Override
    public NovelBook getChapterList(boolean refresh,
            ReaderListener listener1) {
        listener = listener1;
        NovelBook result = null;
        // Refresh queues task 1 and returns null; the list is not returned in this branch.
        if (refresh) {
            // 后台控制器是否不存在
            if (null == downloader && null != bookInfo) {
                downloader = new ChapterLoadThread(this, bookInfo.bookName,
                        bookInfo.author);
            }
            // 后台需要尝试加载一次
            if (null != downloader) {
                downloader.addTask(1);
                downloader.startLoop();
            }
        } else {
            // Without refresh the current catalog is returned, null if none, and a load with task
            // 0 is queued when it is missing.
            boolean needUpdate = (null == book ? false : true);
            // 目录为空时请求后台加载
            if (!needUpdate) {
                requestLoad();
            }
            result = book;
        }
        return result;
    }

    /**
     * Always false; each call also queues a catalog load.
     */
    @Override
    public boolean isLoading() {
        // 请求后台更新目录
        requestLoad();
        return false;
    }

    @Override
    public LoadResult loadWithChapter(ChapterInfo chapter,
            ReaderListener listener1) {
        LoadResult result = null;
        if (null != bookInfo && null != chapter) {
            // 直接修改阅读进度
            bookInfo.chapter = chapter;
            // 从第一页开始加载
            if (null != chapter) {
                // Offset 0 starts at the chapter's beginning; unlike ChapterLoader, no current
                // chapter is required.
                bookInfo.chapter.retryCount = 0;
            }
            result = loadCurrent(listener1);
        }
        return result;
    }

    @Override
    public ReadState jumpTo(int index) {
        // Sets chapter and index without loading text; returns null without a catalog, a state, or
        // a chapter at that index.
        if (null != book) {
            ChapterInfo chapter = book.getChapter(index);
            if (null != chapter && null != bookInfo) {
                bookInfo.chapter = chapter;
                bookInfo.pageIndex = index;
                return bookInfo;
            }
        }
        return null;
    }

    /**
     * 0 until a catalog is loaded.
     */
    @Override
    public int getChapterCount() {
        int count = 0;
        if (null != book && null != book.chapters) {
            count = book.chapters.size();
        }
        return count;
    }

    @Override
    public int getPageIndex() {
        int index = 0;
        // 检查游标位置
        if (null != book && null != book.chapters && null != bookInfo) {
            index = book.indexOfChapter(bookInfo.chapter);
        }
        return index;
    }

    @Override
    public void setOffset(int offset) {
        if (null != bookInfo && null != bookInfo.chapter) {
            // Stored as given, since retryCount is relative to the chapter here.
            bookInfo.chapter.retryCount = offset;
        }
    }

    @Override
    public void saveProgress() {
        if (null != bookInfo) {
            ShelfBook info = BookshelfManager.getInstance().getNovelInfo(
                    bookInfo.bookName, bookInfo.author);
            if (null != info && null != book) {
                // Requires a catalog; the current chapter is passed to checkChapter before being
                // stored as the reading info.
                book.checkChapter(bookInfo.chapter);
                info.setReadingInfo(bookInfo.chapter);
                BookshelfManager.getInstance().saveNovelInfo(info);
            }
        }
    }

    @Override
    public ReadState getInfo() {
        if (null == bookInfo) {
            return null;
        }
        bookInfo.pageCount = getChapterCount();
        bookInfo.pageIndex = getPageIndex();
        // Fills count and index on the shared state but hands out the result of copy().
        return bookInfo.copy();
    }

    /**
     * 下载并保存这一个章节的内容<br>
     * 保存之前，需要检查下载过程中阅读的小说是否已经切换
     * 
     * @param info 当前书籍信息
     * @param chapter 章节信息
     * @return 是否保存成功，成功返回真
     */
    final boolean saveChapter(ReadState info, ChapterInfo chapter) {
        if (null == chapter || null == info) {
            return false;
        }
        String fileName = chapter.filePath;
        boolean succeed = false;

        // Without a file path, the name is built from state.chapterName, a key from book name and
        // author, and a fixed suffix.
        if (TextUtils.isEmpty(fileName)) {
            fileName = info.chapterName + ShelfBook.buildCacheKey(info.bookName, info.author)
                    + ".ucsgnovel";
        }
        byte[] data = null;
        try {
            // Blocking fetch; a NovelNetworkException is only counted in stats and leads to the
            // null return below.
            data = NovelNetwork.fetchDecryptedBytes(chapter.url);
        } catch (NovelNetworkException e) {
            StatsModel.addCustomStats("ksb_x_2");
        }
        if (null == data) {
            return false;
        }
        // The returned progress is applied only if the state still names the same book and author
        // as info and the status is 0; otherwise false is returned.
        DownloadProgress progress = CatalogFiles.requestCatalog(
                chapter.chapterId, fileName, data);
        // 后台下载过程中，小说切换或者任务取消
        if (null != bookInfo && null != bookInfo.bookName
                && bookInfo.bookName.equals(info.bookName)
                && bookInfo.author.equals(info.author) && null != progress
                && progress.status == 0) {
            // The chapter now points at its file, with the byte range from the progress, offset 0
            // and state 3.
            chapter.filePath = fileName;
            chapter.startIndex = progress.downloadedBytes;
            chapter.endIndex = progress.totalBytes;
            chapter.retryCount = 0;
            chapter.state = 3;
            if (null != book) {
                // pendingSave makes the next loadNext pass the current chapter to checkChapter
                // before moving on.
                pendingSave = true;
                book.checkChapter(chapter);
            }
            succeed = true;
        }
        return succeed;
    }

    /**
     * 从网络获取最新目录，合并当前目录的信息并保存后通知后台下载器
     */
    final void updateBook() {
        if (null != bookInfo) {
            // A copy taken before the blocking fetch lets the result be dropped if the book was
            // switched meanwhile.
            ReadState info = bookInfo.copy();
            NovelBook result = null;
            try {
                result = NovelNetwork.fetchCatalog(bookInfo.bookName,
                        bookInfo.author);
            } catch (NovelNetworkException e) {
            }
            // 下载过程中小说可能已经切换
            if (null != result && null != bookInfo && null != bookInfo.bookName
                    && bookInfo.bookName.equals(info.bookName)
                    && bookInfo.author.equals(info.author)) {
                if (null != book) {
                    // The existing catalog is merged into the fetched one before replacing it; a
                    // network error leaves everything unchanged.
                    result.mergeFrom(book);
                }
                book = result;
                saveCatalog();
                if (null == downloader && null != bookInfo) {
                    downloader = new ChapterLoadThread(this, bookInfo.bookName,
                            bookInfo.author);
                }
                if (null != downloader) {
                    // Task 4 is queued only after the new catalog is saved.
                    downloader.addTask(4);
                    downloader.startLoop();
                }
            }
        }
    }

    /**
     * 保存当前的目录结构
     */
    final void saveCatalog() {
        // Writes with the flag true; PreloadTask writes its catalog with false.
        if (null != bookInfo) {
            CatalogManager.writeCatalog(bookInfo.bookName, bookInfo.author,
                    book, true);
        }
    }

    final LoadResult readPage() {
        LoadResult result;
        // 如果对象为空，不做任何的操作
        if (null == bookInfo) {
            return new LoadResult(300);
        }
        // With no chapter chosen, the first catalog chapter is used.
        if (null == bookInfo.chapter && null != book) {
            // 当前章节
            bookInfo.chapter = book.getChapter(0);
        }
        ChapterInfo chapter = bookInfo.chapter;
        if (null == chapter) {
            // Neither chapter nor catalog: -1 is returned without queuing anything.
            return new LoadResult(-1);
        }
        // State 2 queues task 2 and returns -1.
        if (chapter.state == 2) {
            requestRetry();
            result = new LoadResult(-1);
            return result;
        }
        if (chapter.state == 1) {
            ChapterInfo lastestData;
            // State 1 needs a download unless the catalog holds a downloaded chapter with the same
            // id; the text is still read from the current chapter object.
            boolean needDown = (null == book
                    || null == (lastestData = book
                            .findChapterById(chapter.chapterId)) || !lastestData
                    .isDownloaded());
            if (needDown) {
                // 目录中的章节还没有下载，请求后台下载
                requestRetry();
                result = new LoadResult(-1);
                return result;
            }
        }
        // 从文件读取章节内容
        result = new LoadResult();
        result.title = chapter.chapterName;
        result.chapterName = chapter.chapterId;
        // 章节内容的长度
        result.size = chapter.endIndex - chapter.startIndex;
        // 章节在文件中的开始位置
        result.total = chapter.startIndex;
        // 章节内的阅读位置
        result.index = chapter.retryCount;
        result.items = chapter.paragraphs;
        result.status = 0;
        // A missing file resets the state to 1, queues tasks 0 and 2, and returns -1 instead of
        // the prepared result.
        if (!new File(bookInfo.chapter.filePath).exists()) {
            // 尝试下载最新的文件内容
            bookInfo.chapter.state = 1;
            requestLoadAndSave();
            result = new LoadResult(-1);
        } else {
            try {
                // readBytes gets the start and end offsets; if it returns null, the result keeps
                // status 0 with no message.
                byte[] data = CatalogFiles.readBytes(bookInfo.chapter.filePath,
                        bookInfo.chapter.startIndex, bookInfo.chapter.endIndex);
                if (null != data) {
                    result.message = new String(data);
                    result.offset = data.length;
                }
            } catch (OutOfMemoryError e) {
                // 内存分配不足, 生成一段空文本
                result.message = " ";
                result.offset = 1;
            } catch (Exception e) {
                // Any other read error gives 300.
                return new LoadResult(300);
            }
            // Neighbours are queued only after the file was found.
            prefetchNeighbors();
        }
        return result;
    }

    /**
     * 准备后续章节，加入后台
     */
    final void prefetchNeighbors() {
        // Queues up to position.type (the pre-read count) chapters after the current one. With count 3 at index 7 of
        // chapters 0 to 8, only chapter 8 is queued. A NullPointerException keeps whatever was
        // gathered before it.
        if (null == book || null == bookInfo || null == bookInfo.position
                || null == bookInfo.chapter) {
            return;
        }
        List<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
        try {
            int count = bookInfo.position.type;
            int offset = book.indexOfChapter(bookInfo.chapter);
            for (int i = 1; i <= count; i++) {
                ChapterInfo next = book.getChapter(offset + i);
                // 添加到待加载的列表
                if (null != next) {
                    chapters.add(next);
                }
            }
        } catch (NullPointerException err) {
        }
        if (chapters.size() > 0) {
            // 后台控制器是否不存在
            if (null == downloader && null != bookInfo) {
                downloader = new ChapterLoadThread(this, bookInfo.bookName,
                        bookInfo.author);
            }
            // 后台需要尝试加载一次
            if (null != downloader) {
                downloader.setChapters(chapters);
                downloader.addTask(3);
                downloader.startLoop();
            }
        }
    }

    /**
     * Creates the downloader for the current book if needed, queues task 0 and starts its loop;
     * requestLoadAndSave and requestRetry follow the same pattern with tasks 0 and 2, and with
     * task 2.
     */
    void requestLoad() {
        // 后台控制器是否不存在
        if (null == downloader && null != bookInfo) {
            downloader = new ChapterLoadThread(this, bookInfo.bookName,
                    bookInfo.author);
        }
        // 后台需要尝试加载一次
        if (null != downloader) {
            downloader.addTask(0);
            downloader.startLoop();
        }
    }

    private void requestLoadAndSave() {
        // 后台控制器是否不存在
        if (null == downloader && null != bookInfo) {
            downloader = new ChapterLoadThread(this, bookInfo.bookName,
                    bookInfo.author);
        }
        // 后台需要尝试加载一次
        if (null != downloader) {
            downloader.addTask(0);
            downloader.addTask(2);
            downloader.startLoop();
        }
    }

    private void requestRetry() {
        // 后台控制器是否不存在
        if (null == downloader && null != bookInfo) {
            downloader = new ChapterLoadThread(this, bookInfo.bookName,
                    bookInfo.author);
        }
        // 后台需要尝试加载一次
        if (null != downloader) {
            downloader.addTask(2);
            downloader.startLoop();
        }
    }

    /**
     * The next request creates a new downloader for whatever state is current then.
     */
    final void releaseLoader() {
        if (null != downloader) {
            downloader.stopLoop();
            downloader = null;
        }
    }
}
