/*
 * Stores one offline download record per book in the data_novel_offline_info table of DataStore,
 * as a three-level tree. The levels are a book row of type 1 keyed by book_id, its child row of
 * type 2, and under that a record row of type 3 keyed by offline_id; both keys are the cache key
 * built from name and author. saveOfflineItem creates any missing level and writes the SyncState
 * fields, loadOfflineItem walks the same path to read them back, and deleteOfflineInfo removes the
 * book row. Column names must match exactly between save and load, since every field is found by
 * name.
 */
package com.MelvaLor.novel.store;

import android.text.TextUtils;

import com.MelvaLor.novel.store.model.ShelfBook;
import com.MelvaLor.novel.store.model.SyncState;
import com.config.store.DataStore;

public final class OfflineStore {
    private static String contentKeyName;
    private static int offlineEndIndex;
    /**
     * Position of the child row that holds the records under a book row, which is the first child.
     */
    private static int offlineStartIndex;

    static {
        offlineStartIndex = 0;
        offlineEndIndex = 1;
        contentKeyName = "ContentKey";
    }

    /**
     * Does nothing when either name is empty or no book row exists; otherwise it deletes the book
     * row and commits the table.
     */
    public static void deleteOfflineInfo(String novelName, String authName) {
        if (!(TextUtils.isEmpty(novelName) || TextUtils.isEmpty(authName))) {
            DataStore dataStore = DataStore.getInstance();
            int novelRow = dataStore.findChildRowByString("data_novel_offline_info", -1, "book_id", ShelfBook.buildCacheKey(novelName, authName));
            if (-1 != novelRow) {
                dataStore.deleteRow("data_novel_offline_info", novelRow);
                dataStore.commit("data_novel_offline_info");
            }
        }
    }

    /**
     * Returns null when either name is empty or any level of the tree is missing. Missing columns
     * fall back to empty strings and 0, except errorCode, which defaults to -1.
     */
    public static SyncState loadOfflineItem(String novelName, String authName) {
        SyncState rcd = null;
        if (!(TextUtils.isEmpty(novelName) || TextUtils.isEmpty(authName))) {
            String contentKey = null;
            // TextUtils.isEmpty(null) is true, so contentKey is always the cache key, the same
            // string used as book_id.
            if (TextUtils.isEmpty(null)) {
                contentKey = ShelfBook.buildCacheKey(novelName, authName);
            }
            DataStore dataStore = DataStore.getInstance();
            int novelRow = dataStore.findChildRowByString("data_novel_offline_info", -1, "book_id", ShelfBook.buildCacheKey(novelName, authName));
            if (-1 != novelRow) {
                int startRow = dataStore.getChildId("data_novel_offline_info", offlineStartIndex, novelRow);
                if (-1 != startRow) {
                    int offlineItemId = dataStore.findChildRowByString("data_novel_offline_info", startRow, "offline_id", contentKey);
                    if (-1 != offlineItemId) {
                        rcd = new SyncState();
                        rcd.token = dataStore.getString("data_novel_offline_info", "offline_download_url", offlineItemId, "");
                        rcd.version = dataStore.getInt("data_novel_offline_info", "offline_download_size", offlineItemId, 0);
                        rcd.errorCode = dataStore.getInt("data_novel_offline_info", "offline_task_id", offlineItemId, -1);
                        rcd.retryCount = dataStore.getInt("data_novel_offline_info", "offline_invalid", offlineItemId, 0);
                        // dirty is true only when the stored flag is exactly 1, which matches the
                        // 1 or 0 that saveOfflineItem writes.
                        rcd.setDirty(dataStore.getInt("data_novel_offline_info", "offline_wifi_waiting", offlineItemId, 0) == 1);
                        rcd.remark = dataStore.getString("data_novel_offline_info", "offliine_file_downloaded_full_path", offlineItemId, "");
                        rcd.flags = dataStore.getInt("data_novel_offline_info", "task_status", offlineItemId, 0);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("novelName:").append(novelName).append(",offlineItemId:").append(offlineItemId).append(",status:").append(rcd.flags);
                    }
                }
            }
        }
        return rcd;
    }

    /**
     * Writes rcd for the book. The book row and its child are created on the first save, and a
     * record row is added when none matches contentKey; an existing record is overwritten field by
     * field. Nothing is written when a name is empty, rcd is null, or the book row or its child
     * cannot be created.
     */
    public static void saveOfflineItem(String novelName, String authName, SyncState rcd) {
        int childItemId;
        String contentKey = null;
        if (TextUtils.isEmpty(null)) {
            contentKey = ShelfBook.buildCacheKey(novelName, authName);
        }
        if (!(TextUtils.isEmpty(novelName) || TextUtils.isEmpty(authName) || TextUtils.isEmpty(contentKey) || rcd == null)) {
            String bookId = ShelfBook.buildCacheKey(novelName, authName);
            DataStore dataStore = DataStore.getInstance();
            int novelRow = dataStore.findChildRowByString("data_novel_offline_info", -1, "book_id", bookId);
            // On the first save for this book, the new book row gets type 1 and its first child
            // gets type 2. If adding the child fails, childItemId becomes -1 and the save stops.
            if (-1 == novelRow) {
                DataStore dataStore2 = DataStore.getInstance();
                int newRowId = dataStore2.addRow("data_novel_offline_info");
                if (-1 != newRowId) {
                    dataStore2.putInt("data_novel_offline_info", "novel_offlinetype", 1, newRowId);
                    dataStore2.putString("data_novel_offline_info", "book_id", bookId, newRowId);
                    int childRow = dataStore2.addChildRow("data_novel_offline_info", newRowId);
                    if (-1 != childRow) {
                        dataStore2.putInt("data_novel_offline_info", "novel_offlinetype", 2, childRow);
                        // childItemId holds the book row, not the child; the child is found below
                        // by its position.
                        childItemId = newRowId;
                    } else {
                        childItemId = -1;
                    }
                } else {
                    childItemId = -1;
                }
            } else {
                childItemId = novelRow;
            }
            if (childItemId != -1) {
                // Finds the child at position offlineStartIndex, which is the one added with type
                // 2 on the first save.
                int currentIndex = dataStore.getChildId("data_novel_offline_info", offlineStartIndex, childItemId);
                if (-1 != currentIndex) {
                    int rcdRow = dataStore.findChildRowByString("data_novel_offline_info", currentIndex, "offline_id", contentKey);
                    if (-1 == rcdRow) {
                        // A new record row under the child gets type 3.
                        rcdRow = dataStore.addChildRow("data_novel_offline_info", currentIndex);
                        dataStore.putInt("data_novel_offline_info", "novel_offlinetype", 3, rcdRow);
                    }
                    dataStore.putString("data_novel_offline_info", "offline_id", contentKey, rcdRow);
                    dataStore.putString("data_novel_offline_info", "offline_download_url", rcd.token, rcdRow);
                    dataStore.putInt("data_novel_offline_info", "offline_download_size", rcd.version, rcdRow);
                    dataStore.putInt("data_novel_offline_info", "offline_task_id", rcd.errorCode, rcdRow);
                    dataStore.putInt("data_novel_offline_info", "offline_invalid", rcd.retryCount, rcdRow);
                    dataStore.putInt("data_novel_offline_info", "offline_wifi_waiting", rcd.isDirty() ? 1 : 0, rcdRow);
                    dataStore.putString("data_novel_offline_info", "offliine_file_downloaded_full_path", rcd.remark, rcdRow);
                    dataStore.putInt("data_novel_offline_info", "task_status", rcd.flags, rcdRow);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("put novelName:").append(novelName).append(",offlineItemId:").append(rcdRow).append(",status:").append(rcd.flags);
                    // This commit persists all the puts above, and it is reached only when the
                    // child row was found.
                    dataStore.commit("data_novel_offline_info");
                }
            }
        }
    }
}
