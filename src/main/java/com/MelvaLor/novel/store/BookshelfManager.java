/*
 * Keeps the reader's bookshelf, its reader settings and its recent searches in the shared
 * DataStore tables, with an in-memory cache of ShelfBook objects in front of the bookshelf table.
 * Books are keyed by ShelfBook.buildCacheKey(name, author); callers change a cached ShelfBook and
 * then persist it through updateNovelInfo, which writes the book row plus its chapter child rows,
 * commits, and notifies the registered listeners. loadBookshelf copies books from the "data_novel"
 * table into "data_novel_ex" through that same path. Settings live in "data_novel_setting" rows
 * addressed by position: 0 and 1 for the two attribute switches, 2 for background, pre-read count
 * and font size, and 3 as the holder of the has-new flag. The constructor creates or repairs those
 * rows, so the singleton must exist before the static settings getters can find them.
 */
package com.MelvaLor.novel.store;

import android.text.TextUtils;
import android.util.SparseArray;

import com.MelvaLor.novel.catalog.BookEntry;
import com.MelvaLor.novel.catalog.CatalogFiles;
import com.MelvaLor.novel.catalog.CatalogRecord;
import com.MelvaLor.novel.store.model.ChapterInfo;
import com.MelvaLor.novel.store.model.NovelUtils;
import com.MelvaLor.novel.store.model.ShelfBook;
import com.config.store.DataStore;
import com.uc.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BookshelfManager
{
    /**
     * Sentinel returned by DataStore lookups when no row exists; every row id from the store is
     * checked against it before use.
     */
    static int INVALID_ID = -1;
    /**
     * Built eagerly when the class loads, so the settings rows are seeded or repaired before any
     * instance method runs.
     */
    private static BookshelfManager INSTANCE = new BookshelfManager();
    /**
     * The same string is written literally as the extra key in setHasNewInBookshelf and
     * hasNewInBookshelf.
     */
    final String HAS_NEW_KEY = "has_new_in_bs";
    private boolean syncing = false;

    /**
     * Book cache keyed by ShelfBook.buildCacheKey(name, author); saveNovelInfo fills it and
     * flushAll writes it to the store.
     */
    private ItemCache cache = new ItemCache(this);
    private Comparator sortComparator;
    /**
     * Notified after each updateNovelInfo; addListener keeps out null and duplicate entries.
     */
    private List listeners = new ArrayList();
    /**
     * Matches the literal 5 that initDefaultSettings seeds and getPrereadChapterCount falls back
     * to.
     */
    final int DEFAULT_PREREAD_COUNT = 5;
    final int BACKGROUND_TYPE = 0;
    // Attribute switch
    final int ATTR_SWITCH_ONE_TYPE = 0;
    /**
     * The switch constants serve as positions in the settings table, and the value plus 1 is the
     * stored novel_setting_type: position 0 holds type 1 and position 1 holds type 2.
     */
    final int ATTR_SWITCH_TWO_TYPE = 1;
    /**
     * The defaults false and true match the values 0 and 1 the constructor seeds for a fresh
     * table, so a new install and a reloaded one agree.
     */
    private boolean firstAttrSwitch = false;
    private boolean secondAttrSwitch = true;
    
    final int CATALOG_TYPE_ONE = 0;
    final int CATALOG_TYPE_TWO = 1;
    
    final int READ_MODE_ONE = 1;
    final int READ_MODE_TWO = 2;
    final int READ_MODE_THREE = 3;

    // Reads a stored bookshelf entry with its reading, next and current chapters
    static ShelfBook loadNovelInfo(String key) {
        // Returns null for an empty key or a book with no row. Otherwise the book row is copied
        // field by field, and its child at index 0 holds chapter rows picked by catalog_item_type:
        // 1 is the reading position, 2 the next chapter, 3 the current chapter. A missing chapter
        // row leaves that part unset.
        ShelfBook info = null;
        if (!TextUtils.isEmpty(key)) {
            DataStore store = DataStore.getInstance();
            int row = findRowByKey(key);
            if (INVALID_ID != row) {
                info = new ShelfBook();
                info.bookName         = store.getString("data_novel_ex", "book_name", row, "");
                info.author           = store.getString("data_novel_ex", "author", row, "");
                info.coverUrl         = store.getString("data_novel_ex", "cover_image_url", row, "");
                info.downloadStatus   = store.getInt("data_novel_ex", "offline_sataus", row, INVALID_ID);
                info.url              = store.getString("data_novel_ex", "offline_download_url", row, "");
                info.sourceUrl        = store.getString("data_novel_ex", "download_source", row, "");
                info.localPath        = store.getString("data_novel_ex", "offliine_file_downloaded_full_path", row, "");
                info.hasNewContent    = store.getInt("data_novel_ex", "is_show_new", row, INVALID_ID) == 1;
                info.setSelected(store.getInt("data_novel_ex", "is_in_bookshelf", row, INVALID_ID) == 1);
                // Times are stored as strings, so toLongOrMinusOne turns an empty or unparsable
                // value into -1.
                info.lastReadTime     = NovelUtils.toLongOrMinusOne(
                    store.getString("data_novel_ex", "latest_update_time", row, ""));
                info.lastOptTime      = NovelUtils.toLongOrMinusOne(
                    store.getString("data_novel_ex", "last_opt_time", row, ""));
                info.setBackground(store.getString("data_novel_ex", "default_bg_color", row, ""));
                info.updateStatus     = store.getInt("data_novel_ex", "update_status", row, 0);
                info.pinned           = store.getInt("data_novel_ex", "is_old_data", row, INVALID_ID) == 1;
                info.size             = store.getString("data_novel_ex", "offline_size", row, "");
                int itemRow = store.getChildId("data_novel_ex", 0, row);
                if (INVALID_ID != itemRow) {
                    int chapterRow = store.findChildRowByInt("data_novel_ex", itemRow, "catalog_item_type", 1);
                    if (INVALID_ID != chapterRow)
                        info.replaceReadingInfo(loadChapter(chapterRow));
                    chapterRow = store.findChildRowByInt("data_novel_ex", itemRow, "catalog_item_type", 2);
                    if (INVALID_ID != chapterRow)
                        info.setNextChapter(loadChapter(chapterRow));
                    chapterRow = store.findChildRowByInt("data_novel_ex", itemRow, "catalog_item_type", 3);
                    if (INVALID_ID != chapterRow)
                        info.setCurrentChapter(loadChapter(chapterRow));
                }
            }
        }
        return info;
    }

    private BookshelfManager() 
    {
        // Sorts the list that getAllNovelInfos returns.
        sortComparator = new RecencyComparator(this);
        // Setting db
        DataStore dbStore = DataStore.getInstance(); 
        int count = dbStore.getCount("data_novel_setting");
        // An empty settings table is seeded in positional order: switch one, switch two, the
        // background and pre-read row, then the type-4 row that later holds the has-new flag.
        // Later code finds these rows by position, so the order of these addRow calls must not
        // change.
        if (count == 0)
        {
            // cleanAllState
            dbStore = DataStore.getInstance();
            count = dbStore.getCount("data_novel_setting");
            // Cannot run, since count was just read as 0; deleteRow with -1 is the same
            // whole-table delete that clearAll uses.
            if (count != 0)
                dbStore.deleteRow("data_novel_setting", -1);
            
            int attrOrder = dbStore.addRow("data_novel_setting");
            // attr switch
            dbStore.putInt("data_novel_setting", "novel_setting_type", ATTR_SWITCH_ONE_TYPE+1, attrOrder);
            dbStore.putInt("data_novel_setting", "novel_setting_attr_switch", 0, attrOrder);
            
            attrOrder = dbStore.addRow("data_novel_setting");
            dbStore.putInt("data_novel_setting", "novel_setting_type", ATTR_SWITCH_TWO_TYPE+1, attrOrder);
            dbStore.putInt("data_novel_setting", "novel_setting_attr_switch", 1, attrOrder);         
            // bg & preread conunt
            int bgOrder = initDefaultSettings();

            // has_new key
            bgOrder = dbStore.addRow("data_novel_setting");
            dbStore.putInt("data_novel_setting", "novel_setting_type", 4, bgOrder);
            // commit
            dbStore.commit("data_novel_setting");
        }
        else
        {
            // An existing table is read by position: 0 is switch one and 1 is switch two. Missing
            // rows leave the field defaults in place.
            int id = dbStore.getRowAt("data_novel_setting", ATTR_SWITCH_ONE_TYPE);
            if (INVALID_ID != id)
                firstAttrSwitch = dbStore.getInt("data_novel_setting", "novel_setting_attr_switch", id, 0) == 1;
            id = dbStore.getRowAt("data_novel_setting", ATTR_SWITCH_TWO_TYPE);
            if (INVALID_ID != id)
                secondAttrSwitch = dbStore.getInt("data_novel_setting", "novel_setting_attr_switch", id, 0) == 1;
            
            // Position 2 (ATTR_SWITCH_TWO_TYPE + 1) must be the background and pre-read row; if it
            // is missing, the default row is appended.
            id = dbStore.getRowAt("data_novel_setting", ATTR_SWITCH_TWO_TYPE+1);
            if (INVALID_ID == id)
                initDefaultSettings();
            
            // Position 3 must be the has-new holder; if it is missing, a bare type-4 row is
            // appended for setHasNewInBookshelf to fill.
            id = dbStore.getRowAt("data_novel_setting", 3);
            if (INVALID_ID == id)
                dbStore.putInt("data_novel_setting", "novel_setting_type", 4, dbStore.addRow("data_novel_setting"));
        }
    }
    
    public static BookshelfManager getInstance()
    {
        return INSTANCE;
    }
    
    /**
     * Null and already-registered listeners are ignored, so a listener is called at most once per
     * notification.
     */
    public final void addListener(OnChangeListener listener) {
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }
    
    public final void notifyListeners() {
        OnChangeListener mListener;
        // The loop's update clause calls onChanged on the listener just fetched in the body, so
        // each listener runs once, in the order it was registered.
        for (Iterator itr = listeners.iterator(); itr.hasNext(); mListener.onChanged())
            mListener = (OnChangeListener)itr.next();

    }

    /**
     * Checks only the cache, not the store; a book that is cached but unselected, or not cached at
     * all, counts as not on the shelf.
     */
    public final boolean isInBookshelf(String name, String author) {
    	    boolean is = false;
        ShelfBook book = updateNovelInfoByKey(ShelfBook.buildCacheKey(name, author));
        if (book != null)
            is = book.isSelected();
        return is;
    }
    
    /**
     * Writes every cached book through updateNovelInfo. That call skips books that are not
     * selected, and it commits and notifies listeners once per written book.
     */
    public final void flushAll() {
         //save cache
        Map all = cache.getAll();
        if (all != null)
        {
            ShelfBook mNovelInfo;
            for (Iterator it = all.entrySet().iterator(); it.hasNext(); updateNovelInfo(mNovelInfo))
            {
                Map.Entry entry = (Map.Entry)it.next();
                mNovelInfo = (ShelfBook)entry.getValue();
            }
        }
    }
    
    @Override
    protected final void finalize() throws Throwable {
        flushAll();
        super.finalize();
    }  
    
    /**
     * Updates only the cache and writes nothing to the store; the book is persisted when
     * updateNovelInfo or flushAll runs. Returns false only for null.
     */
    public final boolean saveNovelInfo(ShelfBook novelinfo) {
        if (novelinfo == null)
            return false;
        cache.put(ShelfBook.buildCacheKey(novelinfo.bookName, novelinfo.author), novelinfo);
        return true;
    }

    public final boolean addToBookshelf(ShelfBook novelinfo) {
        boolean succ = false;
        // Succeeds only for a book not yet on the shelf that has both a name and an author. An
        // already selected book returns false and is not rewritten.
        if (novelinfo != null && !novelinfo.isSelected() && !CommonUtils.isEmptyString(novelinfo.bookName) && !CommonUtils.isEmptyString(novelinfo.author)) {
            succ = true;
            novelinfo.setSelected(true);
            // Stored in whole seconds; for example 5123 ms becomes 5.
            novelinfo.lastOptTime = System.currentTimeMillis()/1000;
            String logMessage = "addNovelInfoToBookshelf, name:" + novelinfo.bookName + ",mLastOptTime:" + novelinfo.lastOptTime;
            updateNovelInfo(novelinfo);
        }
        return succ;
    }
    
    public final ShelfBook getNovelInfo(String bookName, String bookAuthor) {
    		// Returns null if either part of the key is empty, or if the cache returns nothing for
    		// the key.
    		ShelfBook result = null;
        if (!TextUtils.isEmpty(bookAuthor) && !TextUtils.isEmpty(bookName))
            result = (ShelfBook)cache.get(ShelfBook.buildCacheKey(bookName, bookAuthor));
        return result;
    }
    
    private ShelfBook updateNovelInfoByKey(String key) {
        return (ShelfBook)cache.get(key);
    }

    /**
     * Linear scan of "data_novel_ex" that rebuilds each row's key from its book_name and author
     * columns. Returns the first matching row id, or -1 when nothing matches. Each lookup costs
     * one pass over the table.
     */
    private static int findRowByKey(String key) {
        DataStore store = DataStore.getInstance();
        int i;
        int row = INVALID_ID;
        int count  = store.getCount("data_novel_ex");
        for (i = 0; i < count; i++) {
            row = store.getRowAt("data_novel_ex", i);
            if (INVALID_ID == row) continue;
            String k = ShelfBook.buildCacheKey(store.getString("data_novel_ex", "book_name", row, ""),
                store.getString("data_novel_ex", "author", row, ""));
            if (k.equals(key)) {
                break;
            } else {
                // Resetting to -1 on a mismatch keeps a non-matching last row from being returned
                // as a hit.
                row = -1;
            }
        }
        return row;
    }
    
    /**
     * Copies one chapter row into a ChapterInfo; a -1 row yields null. The fields read here mirror
     * the columns written by writeChapterInfo.
     */
    private static ChapterInfo loadChapter(int row) {
        ChapterInfo info = new ChapterInfo();
        if (INVALID_ID == row) { 
            info = null;
        } else {
            DataStore store = DataStore.getInstance();
            info.chapterId      = store.getString("data_novel_ex", "content_key", row, "");
            info.volumeId      = store.getString("data_novel_ex", "chapter_id", row, "");
            info.chapterName   = store.getString("data_novel_ex", "chapter_name", row, "");
            info.url               = store.getString("data_novel_ex", "cdn_url", row, "");

            info.fileOffset      = NovelUtils.toLongOrMinusOne(
                store.getString("data_novel_ex", "chapter_update_time", row, ""));
            info.fileOffset       = NovelUtils.toLongOrMinusOne(
                store.getString("data_novel_ex", "chapter_expired_time", row, ""));

            info.startIndex  = store.getInt("data_novel_ex", "chapter_start_index", row, 0);
            info.endIndex      = store.getInt("data_novel_ex", "chapter_end_index", row, 0);
            // A missing offline status defaults to 1, while the index fields default to 0.
            info.state          = store.getInt("data_novel_ex", "chapter_offline_status", row, 1);
            info.filePath      = store.getString("data_novel_ex", "chapter_offline_path", row, "");
            info.retryCount   = store.getInt("data_novel_ex", "offline_reading_index", row, 0);
            info.setSelected(store.getInt("data_novel_ex", "is_show_new", row, 0) == 1);
        }
        return info;
    }

    /**
     * Writes a chapter under the container row itemRow, reusing the child whose catalog_item_type
     * equals type, or adding one tagged novel_itemtype 3. Null info or a -1 container is ignored.
     * There is no commit here; updateNovelInfo commits after all three chapters are written.
     */
    private static void writeChapterInfo(ChapterInfo info, int type, int itemRow) {
        if (null == info || INVALID_ID == itemRow) return;
        DataStore store = DataStore.getInstance();
        int row = store.findChildRowByInt("data_novel_ex", itemRow, "catalog_item_type", type);
        if (INVALID_ID == row) {
            row = store.addChildRow("data_novel_ex", itemRow);
            store.putInt("data_novel_ex", "novel_itemtype", 3, row);
        }
        store.putInt("data_novel_ex", "catalog_item_type", type, row);        
        store.putString("data_novel_ex", "content_key", info.chapterId, row);
        store.putString("data_novel_ex", "chapter_id", info.volumeId, row);
        store.putString("data_novel_ex", "chapter_name", info.chapterName, row);
        store.putString("data_novel_ex", "cdn_url", info.url, row);
        store.putString("data_novel_ex", "chapter_update_time", info.fileOffset+"", row);
        store.putString("data_novel_ex", "chapter_expired_time", info.fileOffset+"", row);
        store.putInt("data_novel_ex", "chapter_start_index", info.startIndex, row);
        store.putInt("data_novel_ex", "chapter_end_index", info.endIndex, row);
        store.putInt("data_novel_ex", "chapter_offline_status", info.state, row);
        store.putString("data_novel_ex", "chapter_offline_path", info.filePath, row);
        store.putInt("data_novel_ex", "offline_reading_index", info.retryCount, row);
        store.putInt("data_novel_ex", "is_show_new", info.isSelected()?1:0, row);
    }
    
    /**
     * Copies every book from the "data_novel" table into "data_novel_ex": each book is marked as
     * on the shelf, rebuilt from its child rows, and then written through updateNovelInfo.
     */
    public final void loadBookshelf() {
        int i;
        CatalogFileReader reader = new CatalogFileReader();
        List list = new ArrayList();
        
        DataStore store = DataStore.getInstance();
        int mainCount = store.getCount("data_novel");
        for (i = 0; i < mainCount; i++) {
            int mainRow = store.getRowAt("data_novel", i);
            if (-1 == mainRow) continue;
            ShelfBook info = new ShelfBook();
            info.bookName         = store.getString("data_novel", "book_name", mainRow, "");
            info.author             = store.getString("data_novel", "author", mainRow, "");
            info.coverUrl         = store.getString("data_novel", "cover_image_url", mainRow, "");
            info.downloadStatus = 3; 
            info.setSelected(true); 
            // Child 0 of the main row holds the downloaded file path, child 2 the reading
            // progress, and child 1 the latest chapter.
            int exRow               = store.getChildId("data_novel", 0, mainRow);
            if (-1 != exRow)
                info.localPath      = store.getString("data_novel", "offliine_file_downloaded_full_path", exRow, "");
            
            exRow                  = store.getChildId("data_novel", 2, mainRow);
            if (-1 != exRow) {
                ChapterInfo reading = new ChapterInfo();
                info.lastOptTime  = store.getInt("data_novel", "last_reading_time", exRow, -1);
                // Offline progress sits in child 1 of the progress row and takes priority. Its
                // text index is kept in retryCount, and state 3 with the book's file path marks it
                // as read from the local file.
                int itemRow          = store.getChildId("data_novel", 1, exRow);
                if (-1 != itemRow) {
                    reading.volumeId = store.getString("data_novel", "offline_reading_chapter_id", itemRow, "");
                    reading.chapterName = store.getString("data_novel", "offline_reading_chapter_title", itemRow, "");
                    reading.retryCount = store.getInt("data_novel", "offline_reading_text_index", itemRow, 0);
                    reading.state = 3;
                    reading.filePath = info.localPath;
                }
                // A zero offline index means no offline position, so the online position in child
                // 0 replaces it. Its index is stored as a string and parsed with Integer.parseInt,
                // which throws NumberFormatException on non-numeric text.
                if (reading.retryCount == 0) {
                    reading = new ChapterInfo();
                    itemRow = store.getChildId("data_novel", 0, exRow);
                    if (-1 != itemRow) {
                        reading.volumeId = store.getString("data_novel", "online_reading_chapter_id", itemRow, "");
                        reading.chapterName = store.getString("data_novel", "online_reading_chapter_title", itemRow, "");
                        reading.retryCount = Integer.parseInt(store.getString("data_novel", "online_reading_chapter_index", itemRow, "0"));
                    }
                }
                info.replaceReadingInfo(reading);
            }
            
            exRow = store.getChildId("data_novel", 1, mainRow);
            if (-1 != exRow) {
                ChapterInfo next = new ChapterInfo();
                next.volumeId                    = store.getString("data_novel", "latest_chapter_id", exRow, "");
                next.chapterName              = store.getString("data_novel", "latest_chapter_title", exRow, "");
                // The latest chapter's update time becomes the book's lastReadTime.
                info.lastReadTime           = store.getInt("data_novel", "latest_chapter_update_time", exRow, -1);
                info.setNextChapter(next);
            }
            list.add(info);
        }
        // check cache status
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ShelfBook novelInfo = (ShelfBook)iterator.next();
            String key = novelInfo.localPath;
            // Download state is settled by whether the local file exists: an existing file gives
            // state 3 and pins the book, a missing one gives state 1. This replaces the 3 set
            // while reading the row.
            if ((new File(key)).exists()) {
                novelInfo.downloadStatus = 3;
                novelInfo.pinned = true;
            } else {
                novelInfo.downloadStatus = 1;
            }
            updateNovelInfo(novelInfo);
        }
    }

    /**
     * Persists one book and notifies listeners. Null or unselected books return early with no
     * write and no notification. A book with no row gets a new main row tagged itemtype 1 plus a
     * child container tagged itemtype 2, which later holds the chapter rows.
     */
    public final void updateNovelInfo(ShelfBook novelinfo) {
        int row, chapterRow;
        if (novelinfo == null || !novelinfo.isSelected()) return;
        
        row = findRowByKey(ShelfBook.buildCacheKey(novelinfo.bookName, novelinfo.author));
        if (INVALID_ID == row) {
            row = INVALID_ID;
            DataStore store = DataStore.getInstance();
            row = store.addRow("data_novel_ex");
            store.putInt("data_novel_ex", "novel_itemtype", 1, row);
            chapterRow = store.addChildRow("data_novel_ex", row);
            store.putInt("data_novel_ex", "novel_itemtype", 2, chapterRow);
        } 
        
        DataStore store = DataStore.getInstance();
        if (INVALID_ID != row) {
            store.putString("data_novel_ex", "book_name", novelinfo.bookName, row);
            store.putString("data_novel_ex", "author", novelinfo.author, row);
            store.putString("data_novel_ex", "cover_image_url", novelinfo.coverUrl == null ? "" : novelinfo.coverUrl, row);
            store.putInt("data_novel_ex", "offline_sataus", novelinfo.downloadStatus, row);
            store.putString("data_novel_ex", "offline_download_url", novelinfo.url, row);
            store.putString("data_novel_ex", "download_source", novelinfo.sourceUrl, row);
            store.putString("data_novel_ex", "offliine_file_downloaded_full_path", novelinfo.localPath, row);
            store.putInt("data_novel_ex", "is_show_new", novelinfo.hasNewContent?1:0, row);
            store.putInt("data_novel_ex", "is_in_bookshelf", novelinfo.isSelected()?1:0, row);
            store.putString("data_novel_ex", "offliine_file_downloaded_full_path", novelinfo.localPath, row);
            store.putString("data_novel_ex", "latest_update_time", novelinfo.lastReadTime+"", row);
            store.putInt("data_novel_ex", "is_old_data", novelinfo.pinned?1:0, row);
            // An empty size keeps the size already stored, so a refresh without a size does not
            // erase it.
            if (!TextUtils.isEmpty(novelinfo.size))
                store.putString("data_novel_ex", "offline_size", novelinfo.size, row);

            chapterRow = store.getChildId("data_novel_ex", 0, row);
            // Chapters, background, last operation time, update status and the commit are all
            // written only when the chapter container exists. The book fields above are applied to
            // the store in either case.
            if (INVALID_ID != chapterRow) {
                writeChapterInfo(novelinfo.getReadingInfo(), 1, chapterRow);
                writeChapterInfo(novelinfo.getNextChapter(), 2, chapterRow);
                writeChapterInfo(novelinfo.getCurrentChapter(), 3, chapterRow);
                store.putString("data_novel_ex", "default_bg_color", novelinfo.getBackground(), row);
                store.putString("data_novel_ex", "last_opt_time", String.valueOf(novelinfo.lastOptTime), row);
                store.putInt("data_novel_ex", "update_status", novelinfo.updateStatus, row);
                store.commit("data_novel_ex");
            }
        }
        notifyListeners();
    }
    
    /**
     * Requires both a name and an author. It removes the download directory asynchronously, the
     * cache entry, the offline record, and the store row, and commits only if a row was found.
     */
    public final void removeNovel(String bookName, String bookAuthor) {
        if (!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(bookAuthor)) {
        		CatalogFiles.deleteAsync(CatalogFiles.getDownloadDir(bookName, bookAuthor));
            String key = ShelfBook.buildCacheKey(bookName, bookAuthor);
            cache.remove(key);
            OfflineStore.deleteOfflineInfo(bookName, bookAuthor);
            DataStore store = DataStore.getInstance();
            int row = findRowByKey(key);
            if (INVALID_ID != row) {
                store.deleteRow("data_novel_ex", row);
                store.commit("data_novel_ex");
            }
        }
    }
    
    /**
     * Deletes only the downloaded files; the cache, offline record and store row stay.
     */
    public static void deleteNovelCache(String bookName, String bookAuthor) {
        if (!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(bookAuthor))
        {
            CatalogFiles.deleteAsync(CatalogFiles.getDownloadDir(bookName, bookAuthor));
        }
    }
    
    /**
     * Clears offline records and download folders for the books that getAllNovelInfos returns,
     * then empties the cache and deletes every "data_novel_ex" row in one commit.
     */
    public final void clearAll() {
         for (Iterator i = getAllNovelInfos().iterator(); i.hasNext();) {
            ShelfBook novelInfo = (ShelfBook)i.next();
            OfflineStore.deleteOfflineInfo(novelInfo.bookName, novelInfo.author);
            CatalogFiles.deleteAsync(CatalogFiles.getDownloadDir(novelInfo.bookName, novelInfo.author));
         }
        cache.clear();
        DataStore store = DataStore.getInstance();
        store.deleteRow("data_novel_ex", -1);
        store.commit("data_novel_ex");
    }

    /**
     * Walks the store rows in order but returns the cached object for each key, so the result
     * reflects in-memory edits not yet persisted. A row with an empty rebuilt key is skipped.
     */
    public final List getAllNovelInfos() {
        int row;
        int i;
        List info = new ArrayList();
        DataStore store = DataStore.getInstance();
        int count = store.getCount("data_novel_ex");
        for (i = 0; i < count; i++) {
            row = store.getRowAt("data_novel_ex", i);
            if (INVALID_ID != row) {
                String key = null;
                if (INVALID_ID != row) {
                    store = DataStore.getInstance();
                    key = ShelfBook.buildCacheKey(store.getString("data_novel_ex", "book_name", row, ""), store.getString("data_novel_ex", "author", row, ""));
                }
                if (!TextUtils.isEmpty(key))
                    info.add(updateNovelInfoByKey(key));
            }
        }
        // Collections.sort throws IllegalArgumentException when a comparator breaks its contract.
        // That exception is dropped here, so the list is returned in whatever order the sort left
        // it.
        try {
            Collections.sort(info, sortComparator);
        } catch(IllegalArgumentException e) {
        }  
        return info;
    }

    /**
     * Deletes every cached book that is no longer selected from files, offline data and the store,
     * then empties the whole cache, including books still on the shelf.
     */
    public final void removeUnshelved() {
        Map all = cache.getAll();
        if (all != null) {
            ShelfBook n;
                for (Iterator it = all.entrySet().iterator(); it.hasNext();) {
                    Map.Entry e = (Map.Entry)it.next();
                    n = (ShelfBook)e.getValue();
                    if (n != null && !n.isSelected())
                        removeNovel(n.bookName, n.author);
                }
        }
        cache.clear();
    }
    
    /**
     * Only books with a next chapter produce a record, so books without one are left out of the
     * result.
     */
    public final List getNovelItems() {
        List catalogs = new ArrayList();
        List infoList = getAllNovelInfos();
        
        for (Iterator itr = infoList.iterator(); itr.hasNext();) {
            ShelfBook info = (ShelfBook)itr.next();
            CatalogRecord item = new CatalogRecord();
            item.author = info.author;
            item.title = info.bookName;
            ChapterInfo ci = info.getNextChapter();
            if (ci != null) {
                item.ckey = ci.chapterId;
                item.cid = ci.volumeId;
                item.cname = ci.chapterName;
                catalogs.add(item);
            }
        }
        return catalogs;
    }
    
    /**
     * Matches server entries to cached books by title and author; entries with no cached match are
     * ignored. A positive pageIndex sets updateStatus 2 and the new-content flag, and every
     * matched book is persisted, so each one commits once.
     */
    public final void updateFromServer(List entryList) {
        if (entryList != null && entryList.size() != 0) {
            for (Iterator itr = entryList.iterator(); itr.hasNext();)
            {
                BookEntry entry = (BookEntry)itr.next();
                ShelfBook n = getNovelInfo(entry.title, entry.author);
                if (n != null) {
                    if (entry.stats.pageIndex > 0L) {
                        n.updateStatus = 2;
                        n.hasNewContent = true;
                    }
                    n.lastReadTime = entry.stats.timestamp;
                    n.url = entry.url;
                    n.size = CommonUtils.formatSize(entry.size);
                    updateNovelInfo(n);
                } 
            }
        } 
    }

    /**
     * Returns up to i of the most recent searches, newest first, taken from the first ten stored
     * rows. Times map to keys in a SparseArray, so two searches in the same second keep only the
     * last one read. Example: times 100, 300, 200 with i = 2 sort to 300, 200, 100 and return the
     * keys stored at 300 and 200.
     */
    public static String[] getRecentSearches(int i) {
        int j;
        int k;
        String as[];
        SparseArray sparsearray;
        sparsearray = new SparseArray();
        DataStore store = DataStore.getInstance();
        int count = store.getCount("data_novel_search");
        if (INVALID_ID == count) { return null; }
        
        // At most ten rows are read, matching the cap that addRecentSearch keeps.
        j = 10;
        
        if (10 >= count)
            j = count;
        int[] time = new int[j];
        for (k = 0; k < j; k++) {
            int order = store.getRowAt("data_novel_search", k);
            if (INVALID_ID == order) { continue; }
            String key = store.getString("data_novel_search", "novel_search_key", order, "");
            int sort = store.getInt("data_novel_search", "novel_search_time", order, -1);
            sparsearray.put(sort, key);
            time[k] = sort;
        }

        time = sortDescending(time);
        k = Math.min(i, j);
        as = new String[k];
        i = 0;
        while (i < k) {
            // Slots whose time has no key, such as a skipped row left at 0, stay null in the
            // result.
            if (!TextUtils.isEmpty((CharSequence)sparsearray.get(time[i]))) {
                as[i] = (String)sparsearray.get(time[i]);
            }
            i++;
        }
        return as;
    }
    
    /**
     * A repeated term is deleted first so it moves to the newest position instead of appearing
     * twice. Example: ten stored terms and a new unique one make the count 10, so the row at
     * position 0 is dropped before the append and ten remain.
     */
    public static void addRecentSearch(String s) {
        if (s == null) return;
        DataStore store = DataStore.getInstance();
        int i = store.getCount("data_novel_search");
        int k = INVALID_ID; 
        for (int j = 0; j < i; j++) {
            k = store.getRowAt("data_novel_search", j);
            if (INVALID_ID != k) {
                String key = store.getString("data_novel_search", "novel_search_key", k, "");
                if (key.equals(s)) {
                    store.deleteRow("data_novel_search", k);
                    --i;
                    break;
                }
            }
        }
        if (i >= 10) {
            // Rows are appended at the end, so position 0 holds the earliest added search.
            int sort = store.getRowAt("data_novel_search", 0);
            store.deleteRow("data_novel_search", sort);
        }
        
        i = store.addRow("data_novel_search");
        store.putInt("data_novel_search", "novel_search_itemtype", 1, i);
        if (INVALID_ID != i) {
            store.putString("data_novel_search", "novel_search_key", s, i);
            // Time is stored as whole seconds cast to int and used only for ordering.
            store.putInt("data_novel_search", "novel_search_time", (int)(System.currentTimeMillis()/1000L), i);
        }
        store.commit("data_novel_search");
    }
    
    public static void clearRecentSearches() {
        DataStore store = DataStore.getInstance();
        int i = store.getCount("data_novel_search");
        int j;
        // Walks from the last position to the first so each deletion does not shift positions
        // still to be visited.
        for (j = i-1; j >= 0; j--) {
            int k = store.getRowAt("data_novel_search", j);
            if (INVALID_ID != k)
                store.deleteRow("data_novel_search", k);
        }
        store.commit("data_novel_search");
    }
    
    /**
     * In-place insertion sort into descending order that returns the same array. Example: 100,
     * 300, 200 becomes 300, 100, 200 after the first pass and 300, 200, 100 after the second.
     * Arrays of length 0 or 1 are returned untouched.
     */
    private static int[] sortDescending(int[] sorts) {
        // Sorting after sorts DESC order
        int step = 0;
        int length = sorts.length;
        for (int i = 1; i < length; i++) {
          step = sorts[i];
          int j = i;
          while (sorts[j - 1] < step) {
            sorts[j] = sorts[j - 1];
            if (--j <= 0)
              break;
          }
          sorts[j] = step;
          step = 0;
        }
        return sorts;
    }
    
    /**
     * Appends the type-3 row that is expected at position 2, seeded with background 0, pre-read
     * count 5 and font size 1. It does not commit; the constructor commits in the empty-table
     * case. Returns the new row id.
     */
    private static int initDefaultSettings() {
        DataStore store = DataStore.getInstance();
     // bg & preread conunt
        int row = store.addRow("data_novel_setting");
        store.putInt("data_novel_setting", "novel_setting_type", 3, row);
        store.putInt("data_novel_setting", "novel_reader_background_color", 0, row);
        store.putInt("data_novel_setting", "novel_reader_preread_chapter_count", 5, row);
        store.putInt("data_novel_setting", "novel_reader_font_size", 1, row);
        return row;
    }

    public final boolean getFirstAttrSwitch() {
        return firstAttrSwitch;
    }

    /**
     * Writes switch one at position 0 and updates the field only when that row exists; otherwise
     * returns false and leaves the field as it was.
     */
    public final boolean setFirstAttrSwitch(boolean state) {
        boolean result = true;
        DataStore store = DataStore.getInstance();
        int order = store.getRowAt("data_novel_setting", ATTR_SWITCH_ONE_TYPE);
        if (INVALID_ID != order) {
            store.putInt("data_novel_setting", "novel_setting_attr_switch", state?1:0, order);
            firstAttrSwitch = state;
            store.commit("data_novel_setting");
        } else {
            result = false;
        }
        return result;
    }
    
    public final boolean getSecondAttrSwitch() {
        return secondAttrSwitch;
    }

    /**
     * Same as setFirstAttrSwitch, for the row at position 1.
     */
    public final boolean setSecondAttrSwitch(boolean state) {
        boolean result = true; 
        DataStore store = DataStore.getInstance();
        int order = store.getRowAt("data_novel_setting", ATTR_SWITCH_TWO_TYPE);
        if (INVALID_ID != order) {
            store.putInt("data_novel_setting", "novel_setting_attr_switch", state?1:0, order);
            secondAttrSwitch = state;
            store.commit("data_novel_setting");
        } else {
            result = false;
        }
        return result;
    }

    public final void setSyncing(boolean state) {
        syncing = state;
    }
    
    /**
     * Reads from the position-2 settings row; returns 0 when the row or the column is missing.
     */
    public static int getBackgroundColor() {
        int color = 0;
        DataStore store = DataStore.getInstance();
        int order = store.getRowAt("data_novel_setting", 2);
        if (INVALID_ID != order) {
            color = store.getInt("data_novel_setting", "novel_reader_background_color", order, 0);
        }
        return color;
    }
    
    /**
     * Does nothing when the position-2 row is missing, so the color is not saved.
     */
    public static void setBackgroundColor(int color) {
        DataStore store = DataStore.getInstance();
        int order = store.getRowAt("data_novel_setting", 2);
        if (INVALID_ID != order) {
            store.putInt("data_novel_setting", "novel_reader_background_color", color, order);
            store.commit("data_novel_setting");
        } 
    }
    
    /**
     * Stores the flag as the text "true" or "false" in a type-5 child of the position-3 holder,
     * found by its extra key. The holder is created with type 4 when missing, and the child is
     * reused on later calls.
     */
    public static void setHasNewInBookshelf(boolean has) {
        DataStore store = DataStore.getInstance();
        String state = Boolean.valueOf(has).toString();
        int order = store.getRowAt("data_novel_setting", 3);
        if (INVALID_ID == order) {
            order = store.addRow("data_novel_setting");
            store.putInt("data_novel_setting", "novel_setting_type", 4, order);
        }
        if (INVALID_ID != order) {
            int row = store.findChildRowByString("data_novel_setting", order, "novel_setting_extra_key", "has_new_in_bs");
            if (INVALID_ID == row) {
                row = store.addChildRow("data_novel_setting", order);
                store.putInt("data_novel_setting", "novel_setting_type", 5, row);
            }
            store.putString("data_novel_setting", "novel_setting_extra_key", "has_new_in_bs", row);
            store.putString("data_novel_setting", "novel_setting_extra_value", state, row);
            store.commit("data_novel_setting");
        }
    }
    
    /**
     * Boolean.valueOf is true only for "true", ignoring case, so a missing row, empty text or
     * other text all give false.
     */
    public static boolean hasNewInBookshelf() {
        boolean has = false;
        String state = null;
        int order = DataStore.getInstance().getRowAt("data_novel_setting", 3);
        DataStore store = DataStore.getInstance();
        int row = store.findChildRowByString("data_novel_setting", order, "novel_setting_extra_key", "has_new_in_bs");
        if (row != INVALID_ID) {
            state = store.getString("data_novel_setting", "novel_setting_extra_value", row, "");
        }
        if (!TextUtils.isEmpty(state)) {
            has = Boolean.valueOf(state).booleanValue();
        }
        return has;
    }
    
    /**
     * Falls back to 5 both when the position-2 row is missing and when its column holds no value.
     */
    public static int getPrereadChapterCount() {
        int count = 5;
        DataStore store = DataStore.getInstance();
        int order = store.getRowAt("data_novel_setting", 2);
        if (INVALID_ID != order)
            count = store.getInt("data_novel_setting", "novel_reader_preread_chapter_count", order, 5);
        return count;
    }
    
    /**
     * Like setBackgroundColor, this stores nothing when the position-2 row is missing; the value
     * is not range-checked.
     */
    public static void setPrereadChapterCount(int count) {
        DataStore store = DataStore.getInstance();
        int order = store.getRowAt("data_novel_setting", 2);
        if (INVALID_ID != order) {
            store.putInt("data_novel_setting", "novel_reader_preread_chapter_count", count, order);
            store.commit("data_novel_setting");
        } 
    }

}
