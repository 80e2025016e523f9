/*
 * Runs the numbered loading steps for one novel on a background thread. Step 0 loads the stored
 * catalog, 1 calls the reader's updateBook, 2 picks and downloads the current chapter, 3 saves the
 * chapter batch set by setChapters, and 4 calls requestLoad. Steps wait in pendingTasks. The loop
 * takes a snapshot of the queue, runs each step, posts a LoadStepDispatcher to the reader's
 * handler unless the step turned that off, and then removes the step. When the queue is empty it
 * waits on monitor, which addTask and stopLoop both notify.
 */
package com.MelvaLor.novel.loader;

import android.text.TextUtils;

import com.MelvaLor.novel.controller.ReadState;
import com.MelvaLor.novel.store.CatalogManager;
import com.MelvaLor.novel.store.model.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

final class ChapterLoadThread extends Thread {
    private String novelName = "";
    private String novelAuthor = "";
    final OnlineReader reader;
    /**
     * Holds Integer step codes in run order. Every change to it is made while holding the list
     * itself as the lock.
     */
    List pendingTasks = null;
    private boolean running = false;
    /**
     * Only step 3 reads this. While it is unset, step 3 saves nothing but still posts its
     * callback.
     */
    private List chapters = null;
    private Object monitor = new Object();

    public ChapterLoadThread(OnlineReader rr, String name, String author) {
        this.reader = rr;
        this.novelName = name;
        this.novelAuthor = author;
        this.pendingTasks = new ArrayList();
    }

    public final void setChapters(List chapters) {
        this.chapters = chapters;
    }

    /**
     * Repeated requests collapse into one entry, so calling addTask(2) twice queues a single 2.
     * Notifying monitor afterwards wakes the loop if it is idle.
     */
    public final void addTask(int step) {
        synchronized (this.pendingTasks) {
            if (!this.pendingTasks.contains(Integer.valueOf(step))) {
                this.pendingTasks.add(Integer.valueOf(step));
                this.pendingTasks.notify();
            }
        }
        synchronized (this.monitor) {
            this.monitor.notify();
        }
    }

    /**
     * The loop sees the cleared flag before its next step and again at the top of its outer pass.
     * The notify stops the loop from staying blocked in wait.
     */
    public final void stopLoop() {
        this.running = false;
        synchronized (this.monitor) {
            this.monitor.notify();
        }
    }

    /**
     * start() is called only while the thread is still NEW, because a Thread can be started only
     * once.
     */
    public final void startLoop() {
        if (!this.running) {
            this.running = true;
            if (getState() == State.NEW) {
                start();
            }
        }
    }

    public final void run() {
        boolean triggerCallback;
        setName("novelread");
        while (this.running) {
            // The copy is taken under the lock so addTask can keep adding while steps run. Steps
            // queued during this pass run on the next outer pass.
            if (this.pendingTasks != null && this.pendingTasks.size() > 0) {
                Object[] tasks;
                synchronized (this.pendingTasks) {
                    tasks = this.pendingTasks.toArray();
                }
                int length = tasks.length;
                int i = 0;
                while (i < length && this.running) {
                    int nstatus = ((Integer) tasks[i]).intValue();
                    triggerCallback = true;
                    switch (nstatus) {
                        case 0:
                            // If the catalog has chapters, the callback fires. If not, step 1 goes
                            // to the front of the queue and the callback is skipped. Step 1 is not
                            // in the current snapshot, so it runs on the next pass.
                            this.reader.book = CatalogManager.getCatalog(this.novelName, this.novelAuthor);
                            if (!(this.reader.book == null || this.reader.book.chapters == null || this.reader.book.chapters.size() <= 0)) {
                                triggerCallback = true;
                                break;
                            }
                            synchronized (this.pendingTasks) {
                                if (!this.pendingTasks.contains(Integer.valueOf(1))) {
                                    this.pendingTasks.add(0, Integer.valueOf(1));
                                    this.pendingTasks.notify();
                                    triggerCallback = false;
                                    break;
                                }
                            }
                            triggerCallback = false;
                            break;
                        case 1:
                            this.reader.updateBook();
                            triggerCallback = true;
                            break;
                        case 2:
                            // Choosing the chapter works like this. With no chapter, the first one
                            // is used. With a chapter that has neither url nor chapterId, it is
                            // looked up by name, and the first chapter is used if that lookup
                            // fails.
                            if (!(this.reader.book == null || this.reader.bookInfo == null)) {
                                if (this.reader.bookInfo.chapter == null) {
                                    this.reader.bookInfo.chapter = this.reader.book.getChapter(0);
                                } else if (TextUtils.isEmpty(this.reader.bookInfo.chapter.url) && TextUtils.isEmpty(this.reader.bookInfo.chapter.chapterId)) {
                                    String cname = this.reader.bookInfo.chapter.chapterName;
                                    this.reader.bookInfo.chapter = this.reader.book.findChapterByName(cname);
                                    if (this.reader.bookInfo.chapter == null) {
                                        this.reader.bookInfo.chapter = this.reader.book.getChapter(0);
                                    }
                                }
                            }
                            // Retry path. addTask(1) dedupes, but 2 is appended directly, so the
                            // queue holds two 2s. The removal at the end of the step drops only
                            // the first 2, which leaves the retry in place.
                            if (this.reader.bookInfo == null || this.reader.bookInfo.chapter == null) {
                                this.reader.book = CatalogManager.getCatalog(this.novelName, this.novelAuthor);
                                addTask(1);
                                synchronized (this.pendingTasks) {
                                    this.pendingTasks.add(Integer.valueOf(2));
                                }
                                triggerCallback = false;
                                break;
                            }
                            ChapterInfo chapter = this.reader.bookInfo.chapter;
                            // An undownloaded chapter that has a url is saved using a copy of the
                            // read state. If the save fails, any pending step 3 is dropped, an
                            // ErrorNotifier is posted and the callback is skipped. If it succeeds,
                            // step 4 is queued and the callback still fires.
                            if (!chapter.isDownloaded()) {
                                if (!(chapter == null || TextUtils.isEmpty(chapter.url))) {
                                    if (!this.reader.saveChapter(this.reader.bookInfo.copy(), chapter)) {
                                        synchronized (this.pendingTasks) {
                                            this.pendingTasks.remove(Integer.valueOf(3));
                                        }
                                        this.reader.handler.post(new ErrorNotifier(this));
                                        triggerCallback = false;
                                        break;
                                    }
                                    this.reader.bookInfo.chapter = chapter;
                                    synchronized (this.pendingTasks) {
                                        this.pendingTasks.add(Integer.valueOf(4));
                                    }
                                    break;
                                }
                            }
                            triggerCallback = true;
                            break;
                        case 3:
                            // Chapters already in state 3 only post their status. Any other
                            // chapter is saved first and posts its status only if the save
                            // succeeds. Whether or not anything was saved, the callback fires.
                            if (!(this.chapters == null || this.reader.bookInfo == null)) {
                                boolean needUpdate = false;
                                ReadState task = this.reader.bookInfo.copy();
                                for (ChapterInfo dc : (List<ChapterInfo>) this.chapters) {
                                    if (dc != null) {
                                        if (dc.state != 3) {
                                            if (this.reader.saveChapter(task, dc)) {
                                                postStatus(dc.chapterId, dc.chapterName);
                                                needUpdate = true;
                                            }
                                        } else {
                                            postStatus(dc.chapterId, dc.chapterName);
                                        }
                                    }
                                }
                                if (needUpdate) {
                                    this.reader.requestLoad();
                                    break;
                                }
                            }
                            triggerCallback = true;
                            break;
                        case 4:
                            // The callback fires after requestLoad.
                            this.reader.requestLoad();
                            break;
                    }
                    if (triggerCallback) {
                        this.reader.handler.post(new LoadStepDispatcher(this, nstatus));
                    }
                    // The Object cast makes this remove by value. Without it, remove(int) would
                    // treat the step code as an index.
                    synchronized (this.pendingTasks) {
                        this.pendingTasks.remove((Object) Integer.valueOf(nstatus));
                    }
                    i += 1;
                }
            }
            synchronized (this.monitor) {
                // The emptiness check and the wait both happen while holding monitor, and addTask
                // needs monitor to notify. A notify therefore cannot arrive between the check and
                // the wait.
                if (this.pendingTasks == null || this.pendingTasks.size() <= 0) {
                    try {
                        this.monitor.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            yield();
        }
        super.run();
    }

    /**
     * Posts the chapter id and name to the reader's handler as a StatusNotifier.
     */
    private void postStatus(String chapterId, String cname) {
        this.reader.handler.post(new StatusNotifier(this, chapterId, cname));
    }
}
