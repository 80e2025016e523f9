/*
 * Keeps one in-memory catalog in currentCatalog and loads or saves a book's chapter list through
 * CatalogFiles. getCatalog returns the cached catalog when both id and name match; otherwise it
 * reads the catalog from disk and replaces the cache. appendChapters and updateCatalog both start
 * from getCatalog and end in writeCatalog. writeCatalog acts only for books that BookshelfManager
 * knows, and it makes the catalog it writes the current one.
 */
package com.MelvaLor.novel.store;

import android.text.TextUtils;

import com.MelvaLor.novel.catalog.CatalogFiles;
import com.MelvaLor.novel.catalog.NovelFileSerializer;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.uc.util.CommonUtils;

import java.io.File;
import java.util.List;

public final class CatalogManager {
    public static NovelBook currentCatalog;
    /**
     * Guards currentCatalog in getCatalog and writeCatalog.
     */
    public static Object lock;

    static {
        lock = new Object();
    }

    /**
     * Returns null without touching the cache when either argument is empty. On a cache miss it
     * reads the info file if it exists. Otherwise it falls back to the catalog file read by
     * NovelFileSerializer, and gives null if neither file exists. The result replaces
     * currentCatalog, even when it is null.
     */
    public static NovelBook getCatalog(String bookId, String bookName) {
        NovelBook book = null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("getNovelCatalogInfo, novelName:").append(bookId).append(", novelAuthor:").append(bookName);
        if (!(TextUtils.isEmpty(bookId) || TextUtils.isEmpty(bookName))) {
            synchronized (lock) {
                if (currentCatalog != null && bookId.equals(currentCatalog.bookId) && bookName.equals(currentCatalog.bookName)) {
                    book = currentCatalog;
                } else {
                    String DownloadDir = CatalogFiles.getDownloadDir(bookId, bookName);
                    String CatalogFileName = CatalogFiles.getInfoFileName(bookId, bookName);
                    String InfoFilePath = new StringBuilder().append(DownloadDir).append(CatalogFileName).toString();
                    boolean isNewCatalog = !new File(InfoFilePath).exists();
                    if (isNewCatalog) {
                        DownloadDir = new StringBuilder().append(CatalogFiles.getDownloadDir(bookId, bookName)).append(CatalogFiles.getCatalogFileName(bookId, bookName)).toString();
                        if (new File(DownloadDir).exists()) {
                            NovelFileSerializer serializer = new NovelFileSerializer(DownloadDir);
                            book = serializer.loadCatalog();
                            if (book != null) {
                                // A catalog from the fallback file that lacks its name or id takes
                                // both from the arguments.
                                if (TextUtils.isEmpty(book.bookName) || TextUtils.isEmpty(book.bookId)) {
                                    book.bookName = bookName;
                                    book.bookId = bookId;
                                }
                            }
                        }
                    } else {
                        book = CatalogFiles.loadCatalog(InfoFilePath);
                    }
                    currentCatalog = book;
                }
            }
        }
        return book;
    }

    /**
     * Clears the catalog's trailing selections, marks each non-null new chapter selected, and
     * appends all entries, nulls included. updateTime is then set from the last entry's
     * fileOffset. An empty or null list returns false at once; otherwise the result is true
     * whenever a catalog was found, whatever writeCatalog returns.
     */
    public static boolean appendChapters(String bookId, String bookName, List append) {
        if (append == null || append.size() == 0) {
            return false;
        }
        boolean bRet = false;
        NovelBook book = getCatalog(bookId, bookName);
        if (book != null) {
            bRet = true;
            book.clearTrailingSelections();
            for (ChapterInfo c : (List<ChapterInfo>) append) {
                if (c != null) {
                    c.setSelected(true);
                }
            }
            book.chapters.addAll(append);
            if (append.size() > 0) {
                ChapterInfo info = (ChapterInfo) append.get(append.size() - 1);
                if (info != null) {
                    book.updateTime = info.fileOffset;
                }
            }
            writeCatalog(bookId, bookName, book, false);
        }
        return bRet;
    }

    /**
     * Merges the stored catalog into nv and saves nv. A book not on the shelf returns false
     * without writing. If the lookup or merge throws, the exception is dropped and nv is still
     * written.
     */
    public static boolean updateCatalog(String bookId, String bookName, NovelBook nv) {
        boolean bRet = false;
        if (!(CommonUtils.isEmpty(bookId) || CommonUtils.isEmpty(bookName) || nv == null)) {
            try {
                if (BookshelfManager.getInstance().getNovelInfo(bookId, bookName) == null) {
                    return bRet;
                }
                NovelBook old = getCatalog(bookId, bookName);
                if (old != null) {
                    nv.mergeFrom(old);
                }
            } catch (Exception e) {
            }
            bRet = writeCatalog(bookId, bookName, nv, false);
        }
        return bRet;
    }

    public static void setCurrentCatalog(NovelBook nv) {
        if (nv != null) {
            currentCatalog = nv;
        }
    }

    /**
     * Writes catalog to the info file in the book's download directory, creating that directory
     * first if needed. It returns false and does nothing when either name is empty, the catalog is
     * null, or the shelf has no entry for the book. Before saving, catalog becomes currentCatalog,
     * its last chapter becomes lastReadChapter, and the shelf entry's next chapter is set to that
     * chapter. Returns true once saveCatalog has been called.
     */
    public static boolean writeCatalog(String novelName, String novelAuthor, NovelBook catalog, boolean newCatalog) {
        boolean useTime = false;
        long time = System.currentTimeMillis();
        if (!(CommonUtils.isEmpty(novelName) || CommonUtils.isEmpty(novelAuthor))) {
            synchronized (lock) {
                ShelfBook book = BookshelfManager.getInstance().getNovelInfo(novelName, novelAuthor);
                if (book != null && catalog != null) {
                    currentCatalog = catalog;
                    if (!(catalog.chapters == null || catalog.chapters.size() <= 0)) {
                        catalog.lastReadChapter = catalog.getChapter(catalog.chapters.size() - 1);
                        if (catalog.lastReadChapter != null) {
                            book.setNextChapter(catalog.lastReadChapter);
                        }
                    }
                    String dirPath = CatalogFiles.getDownloadDir(novelName, novelAuthor);
                    String infoFilePath = dirPath + CatalogFiles.getInfoFileName(novelName, novelAuthor);
                    File infoFile = new File(infoFilePath);
                    if (!infoFile.getParentFile().exists()) {
                        infoFile.getParentFile().mkdirs();
                    }
                    CatalogFiles.saveCatalog(catalog, infoFilePath, newCatalog);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("end saveCatalogFile catalog file use: ").append(System.currentTimeMillis() - time);
                    useTime = true;
                }
            }
        }
        return useTime;
    }
}
