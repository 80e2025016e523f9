/*
 * Scans the platform media store for files on external storage and queues a record for each file
 * the FileManager does not yet know. start() marks the scanner running and runs a
 * MediaStoreScanner pass on the calling thread. It then hands that pass's result to a ScanTask on
 * a new thread, which calls queryMediaStore. Each accepted row becomes a RecordAddTask on the
 * shared TaskQueueThread. stop() only clears the state flag that the query loop checks on every
 * row.
 */
package com.uc.browser.filemanager.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.MelvaLor.webkit.UCMobileWebKit;
import com.uc.browser.WebKitHelper;
import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.FileInfo;
import com.uc.browser.filemanager.model.FileNode;
import com.uc.framework.MessageDispatcher;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class MediaStoreFileScanner implements ScanController {
    FileNode root;
    ScanListener listener;
    Handler handler;
    /**
     * 0 when idle or stopped and 1 while scanning; the query loop reads it before each row.
     */
    int state = 0;
    FileTypeMap typeMap;
    TaskQueueThread taskQueue;
    /**
     * Path prefixes under which files ending in amr are skipped.
     */
    List amrDirs;

    public MediaStoreFileScanner(FileNode fileNode, ScanListener scanListener, Handler handler, TaskQueueThread taskQueueThread) {
        this.root = fileNode;
        this.listener = scanListener;
        this.typeMap = new FileTypeClassifier();
        this.handler = handler;
        this.taskQueue = taskQueueThread;
        this.amrDirs = FilePathUtil.getExcludedPrefixes();
    }

    void queryMediaStore(Context context) {
        Cursor query = null;
        try {
            WebKitHelper.getWebKit();
            UCMobileWebKit.log("filemanager start mediastore scan!");
            // Selects path, size and modification time, ordered by path. The selection keeps every
            // media_type 1 row. For other rows it drops image MIME types, paths containing "/."
            // and paths containing /LOST.DIR.
            query = context.getContentResolver().query(Uri.parse("content://media/external/file"), new String[]{"_data", "_size", "date_modified"}, "(media_type = 1) OR((media_type <> 1 ) AND (mime_type NOT LIKE 'image%' OR mime_type ISNULL) AND (_data NOT LIKE '%/.%')  AND  (_data NOT LIKE '%/LOST.DIR%')) ", null, "_data");
            while (query.moveToNext()) {
                if (this.state != 1) {
                    // Stopping mid-scan returns without posting ScanStopTask, though the finally
                    // block still closes the cursor.
                    return;
                }
                String string = query.getString(query.getColumnIndex("_data"));
                // Skip amr files lying under one of the listed directories
                boolean excluded = false;
                Iterator it = this.amrDirs.iterator();
                while (it.hasNext()) {
                    String prefix = (String) it.next();
                    String lowerPath = string.toLowerCase(Locale.getDefault());
                    if (lowerPath.startsWith(prefix) && lowerPath.endsWith("amr")) {
                        excluded = true;
                        break;
                    }
                }
                // Paths whose hash the FileManager already holds are skipped, so a path that is
                // already recorded is not queued again.
                if (!(excluded || FileManager.getInstance().containsHash(string.hashCode()))) {
                    long j = query.getLong(query.getColumnIndex("_size"));
                    long j2 = query.getLong(query.getColumnIndex("date_modified"));
                    Byte type = this.typeMap.getType(string);
                    EntryWriter writer = this.typeMap.getHandler(type.byteValue());
                    if (writer != null) {
                        FileInfo info = new FileInfo();
                        info.setPath(string);
                        info.setSize(j);
                        // The media store keeps date_modified in seconds, so it is scaled to
                        // milliseconds; for example, 1500 becomes 1,500,000.
                        info.setLastModified(1000L * j2);
                        info.setType(type.byteValue());
                        this.taskQueue.enqueue(new RecordAddTask(this, writer, info));
                    }
                }
            }
            this.handler.post(new ScanStopTask(this));
            WebKitHelper.getWebKit();
            UCMobileWebKit.log("filemanager finished mediastore scan!");
        } catch (Exception e) {
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    public final void start(Context context, MessageDispatcher messageDispatcher) {
        this.state = 1;
        List list = new MediaStoreScanner(this.root, this.listener).scanMediaStore(messageDispatcher);
        new Thread(new ScanTask(this, list, context)).start();
    }

    public final void stop() {
        this.state = 0;
    }

    public final int getState() {
        return this.state;
    }

    public final void setListener(MessageDispatcher messageDispatcher) {
    }
}
