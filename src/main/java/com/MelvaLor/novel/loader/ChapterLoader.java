/*
 * Reads chapters of a locally stored novel text file for the reading page. The reading position
 * lives in a shared ReadState whose chapter range and retryCount are absolute byte offsets in that
 * file. loadCurrent reads the current range and starts a PreloadTask, which fills chapters and
 * hasLoaded in the background and reports through notifyUpdate and PageUpdateTask on the handler's
 * thread. loadNext and loadPrevious step by catalog position when a catalog exists; otherwise they
 * move the range and set seekPending, which readFile consumes to re-read the chapter from the
 * file. saveProgress turns the absolute position into an offset inside the chapter only while
 * saving.
 */
package com.MelvaLor.novel.loader;

import android.os.Handler;

import com.MelvaLor.novel.controller.LoadResult;
import com.MelvaLor.novel.controller.ReadState;
import com.MelvaLor.novel.catalog.NovelNetwork;
import com.MelvaLor.novel.catalog.NovelNetworkException;
import com.MelvaLor.novel.store.BookshelfManager;
import com.MelvaLor.novel.store.CatalogFileReader;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * 
 * 小说阅读页面阅读加载器，用来操作UI的阅读方面的控制逻辑 在执行加载章节的方法时，页面的基本信息会被更新
 * 
 * 
 */
public final class ChapterLoader implements ReadController {
    /** 阅读状态信息 */
    ReadState bookInfo;
    /** 章节列表 */
    NovelBook chapters = null;
    /** 当前的回调 */
    ReaderListener listener = null;
    /** 后台加载目录的任务 */
    private PreloadTask preloadTask = null;
    /** 用于修改UI */
    private Handler handler = new Handler();
    /** 是否已经从网络加载过目录 */
    boolean hasLoaded = false;
    /** 是否要从文件重新定位到指定的位置 */
    private boolean seekPending = false;

    /**
     * Only stores the state; the return value is always false here.
     */
    @Override
    public boolean attach(ReadState readState) {
        bookInfo = readState;
        return false;
    }

    @Override
    public void bind(ReadState readState) {
        bookInfo = readState;
    }

    @Override
    public LoadResult loadCurrent(ReaderListener listener1) {
        listener = listener1;
        LoadResult result = null;
        // 加载当前章节的信息
        if ((null != bookInfo)) {
            // readFile gives null when there is no state or the file at bookInfo.chapterName is
            // missing, and a 300 result when the file exists but nothing could be read.
            result = readFile(listener);
            if (null == preloadTask) {
                preloadTask = new PreloadTask(this);
            }
            // 没有正在执行的目录加载任务时重新启动
            if (preloadTask.getStatus() != PreloadTask.Status.RUNNING) {
                // An AsyncTask instance can be executed only once, so a fresh PreloadTask is built
                // for each start, and starting is skipped while one is RUNNING; once hasLoaded is
                // set, a new run does no work.
                preloadTask = new PreloadTask(this);
                preloadTask.execute();
            }
        }
        return result;
    }

    /**
     * 加载文件的内容
     */
    private LoadResult readFile(ReaderListener l) {
        LoadResult result = null;
        listener = l;
        if (null != bookInfo) {
            // bookInfo.chapterName is used as the path of the novel's text file.
            File f = new File(bookInfo.chapterName);
            if (f.exists()) {
                // 当前章节
                if (null == bookInfo.chapter) {
                    // 重新读取目录
                    bookInfo.chapter = CatalogFileReader.readChapter(
                            bookInfo.chapterName, 0);
                }
                ChapterInfo chapter = bookInfo.chapter;
                try {
                    // startIndex and endIndex bound the chapter in bytes; with 1000 and 3000 the
                    // size is 2000.
                    int offset = chapter.startIndex;
                    int size = chapter.endIndex - offset;
                    // 当前章节没有内容或者需要重新定位，从文件重新读取
                    if (size <= 0 || seekPending) {
                        // Rebuilds the chapter around the absolute position held in retryCount,
                        // then clears the flag so later loads reuse the stored range.
                        bookInfo.chapter = CatalogFileReader.readChapter(
                                bookInfo.chapterName, chapter.retryCount);
                        chapter = bookInfo.chapter;
                        offset = chapter.startIndex;
                        size = chapter.endIndex - offset;
                        seekPending = false;
                    }
                    if (size > 0) {
                        RandomAccessFile chapterFile = new RandomAccessFile(f,
                                "r");
                        try {
                            // A single read call fills the buffer, and any positive count is taken
                            // as the chapter text.
                            byte[] data = new byte[size];
                            chapterFile.seek(offset);
                            // 尝试读取一次数据
                            if (chapterFile.read(data) > 0) {
                                // For a chapter at bytes 1000 to 3000 read at absolute position
                                // 1500, the result gets size 2000, total 1000 and index 500.
                                result = new LoadResult();
                                result.title = chapter.chapterName;
                                result.chapterName = chapter.volumeId;
                                // 章节内容的长度
                                result.size = chapter.endIndex - chapter.startIndex;
                                // 章节在文件中的开始位置
                                result.total = chapter.startIndex;
                                // 章节内的阅读位置
                                result.index = chapter.retryCount - offset;
                                result.items = chapter.paragraphs;
                                result.status = 0;
                                // 读取为文本类型
                                try {
                                    result.message = new String(data);
                                    result.offset = data.length;
                                } catch (OutOfMemoryError err) {
                                    // Keeps a one-character page so a status 0 result is still
                                    // returned when the string cannot be built.
                                    result.message = " ";
                                    result.offset = 1;
                                }
                                return result;
                            }
                        } finally {
                            chapterFile.close();
                        }
                    }
                } catch (FileNotFoundException e) {
                } catch (OutOfMemoryError e) {
                } catch (Exception e) {
                }
                // Reached when the range is empty, the read returned nothing, or any error was
                // caught; this differs from the null returned when the file is missing.
                result = new LoadResult(300);
            }
        }
        return result;
    }

    @Override
    public LoadResult loadNext(ReaderListener listener1) {
        listener = listener1;
        LoadResult result = null;
        // 加载当前章节的信息
        if ((null != bookInfo)) {
            boolean found = false;
            // 只有当加载完毕目录，才会从目录获取下一章
            if (null != chapters && bookInfo.chapter != null) {
                // 从目录获取下一章数据
                int index = chapters
                        .findChapterIndexByPosition(bookInfo.chapter.endIndex + 1);
                // Looks up the chapter containing the byte after the current end; if getChapter
                // yields null the current chapter becomes null, the fallback below is skipped, and
                // readFile re-reads the chapter at position 0.
                bookInfo.chapter = chapters.getChapter(index);
                if (null != bookInfo.chapter) {
                    // Reading starts at the new chapter's first byte, since retryCount is
                    // absolute.
                    bookInfo.chapter.retryCount = bookInfo.chapter.startIndex;
                    found = true;
                }
            }
            // Without a catalog the range is moved to start at the old end and readFile asks
            // CatalogFileReader for the chapter there; a chapter ending at 3000 continues from
            // 3000.
            if (null != bookInfo && null != bookInfo.chapter
                    && !found) {
                // 没有目录时，从当前章节的结束位置继续读取
                bookInfo.chapter.startIndex = bookInfo.chapter.endIndex;
                bookInfo.chapter.retryCount = bookInfo.chapter.endIndex;
                seekPending = true;
            }
            result = readFile(listener);
        }
        return result;
    }

    @Override
    public LoadResult loadPrevious(ReaderListener listener1) {
        listener = listener1;
        LoadResult result = null;
        // 加载当前章节的信息
        if ((null != bookInfo)) {
            boolean found = false;
            // 只有当加载完毕目录，才会从目录获取上一章
            if (null != chapters && bookInfo.chapter != null) {
                // 从目录获取上一章数据
                int index = chapters
                        .findChapterIndexByPosition(bookInfo.chapter.startIndex - 1);
                // Looks up the chapter containing the byte before the current start; reading then
                // resumes at that chapter's end offset.
                bookInfo.chapter = chapters.getChapter(index);
                if (null != bookInfo.chapter) {
                    bookInfo.chapter.retryCount = bookInfo.chapter.endIndex;
                    found = true;
                }
            }
            // Without a catalog only the position goes back to the current start, and seekPending
            // forces a re-read, so the same chapter reloads from its beginning.
            if (null != bookInfo && null != bookInfo.chapter
                    && !found) {
                // 没有目录时，从当前章节的开始位置重新定位
                bookInfo.chapter.retryCount = bookInfo.chapter.startIndex;
                seekPending = true;
            }
            result = readFile(listener);
        }
        return result;
    }

    @Override
    public NovelBook getChapterList(boolean refresh,
            ReaderListener listener1) {
        listener = listener1;
        return chapters;
    }

    /**
     * Reports 1 until a catalog with a chapter list is present.
     */
    @Override
    public int getChapterCount() {
        int count = 1;
        if (null != chapters && null != chapters.chapters) {
            count = chapters.chapters.size();
        }
        return count;
    }

    /**
     * Index of the catalog chapter containing the absolute position retryCount, or 0 without a
     * catalog.
     */
    @Override
    public int getPageIndex() {
        int index = 0;
        // 检查游标位置
        if (bookInfo != null) {
            if (null != chapters && null != chapters.chapters) {
                index = chapters
                        .findChapterIndexByPosition(bookInfo.chapter.retryCount);
            }
        }
        return index;
    }

    /**
     * Updates the live state with count and index and returns that same object, not a copy.
     */
    @Override
    public ReadState getInfo() {
        if (null == bookInfo) {
            return null;
        }
        bookInfo.pageCount = getChapterCount();
        bookInfo.pageIndex = getPageIndex();
        return bookInfo;
    }

    /**
     * The handler was created on the thread that built this loader, so PageUpdateTask runs there
     * even when this is called from PreloadTask's background thread.
     */
    final void notifyUpdate() {
        handler.post(new PageUpdateTask(this));
    }

    /**
     * Blocking network fetch of the catalog by book name and author; null on NovelNetworkException
     * or without state.
     */
    final NovelBook fetchBook() {
        NovelBook result = null;
        if (null != bookInfo)
            try {
                result = NovelNetwork.fetchCatalog(bookInfo.bookName,
                        bookInfo.author);
            } catch (NovelNetworkException ex) {
                return null;
            }
        return result;
    }

    /**
     * Changes the current chapter and index without reading text; returns null when there is no
     * catalog or getChapter yields null.
     */
    @Override
    public ReadState jumpTo(int index) {
        if (null != chapters) {
            ChapterInfo chapter = chapters.getChapter(index);
            if (null != chapter) {
                bookInfo.chapter = chapter;
                bookInfo.pageIndex = index;
                return bookInfo;
            }
        }
        return null;
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * Needs a current chapter as well as the given one; otherwise returns null without changing
     * anything.
     */
    @Override
    public LoadResult loadWithChapter(ChapterInfo chapter,
            ReaderListener listener1) {
        LoadResult result = null;
        if (null != bookInfo && null != bookInfo.chapter && null != chapter) {
            // 直接修改阅读进度
            bookInfo.chapter = chapter;
            bookInfo.chapter.retryCount = bookInfo.chapter.startIndex;
            // seekPending makes readFile rebuild the chapter from the file at its start, and
            // loadCurrent also restarts catalog preloading when none is running.
            seekPending = true;
            // 从第一页开始加载
            result = loadCurrent(listener1);
        }
        return result;
    }

    /**
     * Takes an offset inside the chapter and stores it as an absolute position: start 1000 plus
     * offset 200 gives 1200.
     */
    @Override
    public void setOffset(int offset) {
        if (null != bookInfo && null != bookInfo.chapter) {
            bookInfo.chapter.retryCount = bookInfo.chapter.startIndex + offset;
        }
    }

    @Override
    public void saveProgress() {
        if (null != bookInfo) {
            try {
                ShelfBook info = BookshelfManager.getInstance()
                        .getNovelInfo(bookInfo.bookName, bookInfo.author);
                if (null != info && null != chapters && null != bookInfo.chapter) {
                    // 转换为章节内的阅读位置再保存
                    int originValue = bookInfo.chapter.retryCount;
                    bookInfo.chapter.retryCount = -1;
                    if (null != chapters && null != chapters.chapters) {
                        for (ChapterInfo ch : (List<ChapterInfo>) chapters.chapters) {
                            if (originValue < ch.endIndex) {
                                bookInfo.chapter.retryCount = originValue
                                        - ch.startIndex;
                                break;
                            }
                        }
                    }
                    // The finally block restores the absolute value even if checking or saving
                    // throws, so later reads still use file positions; the outer catch drops any
                    // exception.
                    try {
                        chapters.checkChapter(bookInfo.chapter);
                        info.setReadingInfo(bookInfo.chapter);
                        BookshelfManager.getInstance().saveNovelInfo(info);
                    } finally {
                        // 保存后恢复为文件中的绝对位置
                        bookInfo.chapter.retryCount = originValue;
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
