/*
 * Defines the shared contract for novel downloaders: subclasses start, pause, resume and delete
 * downloads keyed by a novel's name and author, and report progress through a listener.
 */
package com.MelvaLor.novel.download;

import com.MelvaLor.novel.store.model.ShelfBook;

import java.util.HashMap;

public abstract class AbstractDownloader {
    protected HashMap tasks;
    protected NovelDownloadListener listener;
    
    public AbstractDownloader(NovelDownloadListener listener) {
        this.listener = listener;
        this.tasks = new HashMap();
    }

    public abstract boolean addDownload(String name, String author, String url, boolean background);

    public abstract void resumeTask(String name, String author);

    public abstract void pauseTask(String name, String author);

    public abstract void deleteTask(String name, String author);

    public abstract void cancelAll();

    public abstract void resumeAll();

    public abstract void pauseAll();

    public abstract BookDownloadTask getTask(String name, String author);

    /**
     * Stores the task under the key built from its name and author, so it replaces any earlier
     * task for the same book; a null task is ignored.
     */
    protected final void addTask(BookDownloadTask task) {
        if (task != null) {
            String key = ShelfBook.buildCacheKey(task.novelName, task.novelAuthor);
            tasks.put(key, task);
        }
    }
}
