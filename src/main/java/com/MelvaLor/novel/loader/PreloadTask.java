/*
 * Background job that builds ChapterLoader's catalog in up to three stages, posting notifyUpdate
 * after each stage that leaves a chapter list. First, a serialized catalog stored under the
 * storage root, named by the MD5 hex of the text file path, is turned into byte ranges. Then a
 * cached catalog for that path replaces it when readable. Finally the catalog is fetched over the
 * network, merged with the local ranges by chapter name, saved, and marked with hasLoaded. Once
 * hasLoaded is true, every later run skips all stages; the return value is always 1.
 */
package com.MelvaLor.novel.loader;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.MelvaLor.novel.store.CatalogFileReader;
import com.MelvaLor.novel.store.CatalogManager;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelBook;
import com.uc.browser.novel.ChapterEntry;
import com.uc.browser.novel.NovelInfo;
import com.uc.framework.resources.AppWindow;
import com.uc.util.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class PreloadTask extends AsyncTask<Object, Object, Object> {
    final ChapterLoader owner;

    PreloadTask(ChapterLoader loader) {
        owner = loader;
    }

    @Override
    protected Object doInBackground(Object... params) {
        boolean needFullLoad = true;
        if (!owner.hasLoaded) {
            if (null != owner.bookInfo
                    && !TextUtils.isEmpty(owner.bookInfo.chapterName)) {
                String filePath = owner.bookInfo.chapterName;
                String comparePath = AppWindow.getStorageRoot()
                        + "Downloads/novels/novelinfo/"
                        + Utilities.md5Hex(filePath.getBytes());
                NovelBook nBook = new NovelBook();
                nBook.chapters = new ArrayList<ChapterInfo>();

                File f = new File(comparePath);
                if (f.exists()) {
                    NovelInfo t = CatalogFileReader
                            .loadSerializedCatalog(comparePath);
                    if (null != t) {
                        int index = 0;
                        int count = t.chapters.size();
                        for (int i = 0; i < count; i++) {
                            ChapterEntry c = (ChapterEntry) t.chapters.get(i);
                            // Each entry's index is its start offset, and the previous entry ends
                            // where this one starts, while the last ends at the file length;
                            // entries at 0, 4000 and 9000 in a 12000-byte file give 0-4000,
                            // 4000-9000 and 9000-12000.
                            ChapterInfo ce = new ChapterInfo();
                            ce.chapterName = c.getTitle();
                            ce.startIndex = (int) c.getIndex();
                            ce.state = 3;
                            ce.filePath = filePath;
                            // If the text file is missing, the last entry's end keeps its default
                            // value.
                            if (i == count - 1) {
                                f = new File(filePath);
                                if (f.exists()) {
                                    ce.endIndex = (int) f.length();
                                }
                            }
                            // 上一章的结束位置为本章的开始位置
                            if (index - 1 >= 0) {
                                ((ChapterInfo) nBook.chapters.get(index - 1)).endIndex = (int) c
                                        .getIndex();
                            }
                            index++;
                            nBook.chapters.add(ce);
                        }
                        needFullLoad = false;
                    }
                }
                // When no serialized catalog was read, the owner's catalog is set to null here.
                owner.chapters = needFullLoad ? null : nBook;
                if (null != owner.chapters && null != owner.chapters.chapters) {
                    owner.notifyUpdate();
                }
            }
            if (null != owner.bookInfo
                    && !TextUtils.isEmpty(owner.bookInfo.chapterName)) {
                // 读取缓存目录
                String filePath = owner.bookInfo.chapterName;
                // Replaces whatever the serialized catalog produced when the cached file can be read.
                NovelBook cached = CatalogFileReader.loadCatalog(filePath);
                if (null != cached) {
                    owner.chapters = cached;
                }
                if (null != owner.chapters && null != owner.chapters.chapters) {
                    owner.notifyUpdate();
                }
            }
            // 从网络获取最新目录
            NovelBook result = owner.fetchBook();
            if (null != result && null != owner.bookInfo
                    && null != result.chapters) {
                // A NullPointerException anywhere in this stage is caught, and the remaining steps
                // are skipped.
                try {
                    if (null != owner.chapters) {
                        // 与当前的列表做比较，更新所有的阅读信息
                        for (ChapterInfo ch : (List<ChapterInfo>) result.chapters) {
                            ChapterInfo centry = owner.chapters
                                    .findChapterByName(ch.chapterName);
                            if (null != centry) {
                                // A fetched chapter with the same name as a local one takes its
                                // byte range, state and file path; unmatched chapters keep the
                                // fetched values.
                                ch.startIndex = centry.startIndex;
                                ch.endIndex = centry.endIndex;
                                ch.state = centry.state;
                                ch.filePath = centry.filePath;
                            }
                        }
                    }
                    owner.chapters = result;
                    owner.bookInfo.pageCount = owner.getChapterCount();
                    // Set only after a successful network catalog; this stops later runs and lets
                    // PageUpdateTask send state updates.
                    owner.hasLoaded = true;
                    // 保存当前的目录结构
                    CatalogManager.writeCatalog(owner.bookInfo.bookName,
                            owner.bookInfo.author, owner.chapters, false);
                    if (null != owner.chapters
                            && null != owner.chapters.chapters) {
                        owner.notifyUpdate();
                    }
                } catch (NullPointerException e) {
                }
            }
        }
        return 1;
    }
}
