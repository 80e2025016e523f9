/*
 * Downloads a novel's chapters directly, with one ContentDownloadTask per book. addDownload
 * records a BookDownloadTask in tasks, then starts a runner and registers it in runningTasks under
 * the same name-author key. replaceRunner cancels any earlier runner for that key. Pausing stops
 * the runner and reports status 1004, and deleting also drops the entries from both maps.
 */
package com.MelvaLor.novel.download;

import android.text.TextUtils;

import com.MelvaLor.novel.store.model.ShelfBook;

import java.util.HashMap;
import java.util.Iterator;

/**
 * runningTasks holds the live ContentDownloadTask for each key. It is kept apart from tasks, which
 * holds the BookDownloadTask records.
 */
public final class BookDownloader extends AbstractDownloader {
    private HashMap runningTasks;

    public BookDownloader(NovelDownloadListener listener) {
        super(listener);
        this.runningTasks = null;
        this.runningTasks = new HashMap();
    }

    @Override
    public final boolean addDownload(String name, String author, String catalogUrl, boolean background) {
        // An empty name or author is reported to the listener as status 1006, and nothing is
        // recorded.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(author)) {
            listener.onStatusChanged(name, author, 1006, 0.0F);
            return false;
        }

        // An existing task for the same book is reused, so a repeated call restarts its download
        // rather than adding a second record.
        BookDownloadTask task = getTask(name, author);
        if (task == null) {
            task = new BookDownloadTask(this, -1, -1, name, author, catalogUrl);
            addTask(task);
        }

        // When the listener blocks downloads, a foreground request is only recorded with status 1
        // and reported, and no runner is started. Background requests still proceed.
        if (listener.isDownloadBlocked() && !background) {
            task.status = 1;
            listener.onStatusChanged(name, author, task.status, 0.0F);
            return true;
        }

        task.progressEnabled = false;
        task.background = background;

        ContentDownloadTask downloader = new ContentDownloadTask(this, name, author);
        String key = ShelfBook.buildCacheKey(name, author);
        replaceRunner(key, downloader);
        downloader.execute();
        return true;
    }

    @Override
    public final void resumeTask(String name, String author) {
        String key = ShelfBook.buildCacheKey(name, author);
        // Resuming needs a recorded task. A fresh runner is created because an AsyncTask can be
        // executed only once.
        BookDownloadTask task = (BookDownloadTask) tasks.get(key);
        if (task != null) {
            ContentDownloadTask downloader = new ContentDownloadTask(this, name, author);
            replaceRunner(key, downloader);
            downloader.execute();
        }
    }

    @Override
    public final void pauseTask(String name, String author) {
        String key = ShelfBook.buildCacheKey(name, author);
        ContentDownloadTask runningNovelDownloader = (ContentDownloadTask) runningTasks.get(key);
        if (runningNovelDownloader != null) {
            // requestCancel sets the flag the chapter loop checks before each chapter, and
            // cancel(true) cancels the AsyncTask. The runner is then dropped, so a later resume
            // starts a new one.
            runningNovelDownloader.requestCancel();
            runningNovelDownloader.cancel(true);
            runningTasks.remove(key);
        }

        BookDownloadTask task = (BookDownloadTask) tasks.get(key);
        // The status is set even when no runner was active, so pausing an idle task still reports
        // 1004.
        if (task != null) {
            task.status = 1004;
            listener.onStatusChanged(name, author, task.status, 0.0F);
        }
    }

    @Override
    public final void deleteTask(String name, String author) {
        String key = ShelfBook.buildCacheKey(name, author);
        // pauseTask already removes the runner. The record is removed afterwards, so the listener
        // still receives the 1004 pause report first.
        pauseTask(name, author);
        runningTasks.remove(key);
        tasks.remove(key);
    }

    /**
     * Drops both entries without cancelling a runner. ContentDownloadTask calls this once a
     * download finishes with 1005.
     */
    public final void forgetTask(String name, String author) {
        String key = ShelfBook.buildCacheKey(name, author);
        tasks.remove(key);
        runningTasks.remove(key);
    }

    @Override
    public final void cancelAll() {
        if (runningTasks != null) {
            Iterator itr = runningTasks.values().iterator();
            while (itr.hasNext()) {
                ContentDownloadTask downloader = (ContentDownloadTask) itr.next();
                downloader.requestCancel();
                downloader.cancel(true);
            }
            // Records are cleared too, so resumeAll has nothing left to restart.
            runningTasks.clear();
        }
        tasks.clear();
    }

    @Override
    public final void resumeAll() {
        Iterator itr = tasks.values().iterator();
        while (itr.hasNext()) {
            BookDownloadTask task = (BookDownloadTask) itr.next();
            if (task != null) {
                ContentDownloadTask downloader = new ContentDownloadTask(this, task.novelName, task.novelAuthor);
                String key = ShelfBook.buildCacheKey(task.novelName, task.novelAuthor);
                replaceRunner(key, downloader);
                downloader.execute();
            }
        }
    }

    @Override
    public final void pauseAll() {
        if (runningTasks != null) {
            Iterator itr = tasks.values().iterator();
            while (itr.hasNext()) {
                BookDownloadTask task = (BookDownloadTask) itr.next();
                // Background tasks keep running. Stopped runners stay in runningTasks, and no
                // status is reported, unlike pauseTask.
                if (task != null && !task.background) {
                    String key = ShelfBook.buildCacheKey(task.novelName, task.novelAuthor);
                    ContentDownloadTask downloader = (ContentDownloadTask) runningTasks.get(key);
                    if (downloader != null) {
                        downloader.requestCancel();
                        downloader.cancel(true);
                    }
                }
            }
        }
    }

    @Override
    public final BookDownloadTask getTask(String name, String author) {
        String key = ShelfBook.buildCacheKey(name, author);
        return (BookDownloadTask) tasks.get(key);
    }

    private void replaceRunner(String key, ContentDownloadTask downloader) {
        // HashMap.put returns the runner previously stored under the key. That runner is asked to
        // stop as the new one takes its place.
        ContentDownloadTask previous = (ContentDownloadTask) runningTasks.put(key, downloader);
        if (previous != null) {
            previous.requestCancel();
            previous.cancel(true);
        }
    }
}
