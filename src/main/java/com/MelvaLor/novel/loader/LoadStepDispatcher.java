/*
 * Runnable that hands one finished load step to the reader's listener, picked by taskType. Types 0
 * and 1 report the book and then call prefetchNeighbors, but only when a listener is set. Type 2
 * reports the page from readPage, and any other value reports nothing. Every run then releases the
 * loader once its pendingTasks list is null or empty.
 */
package com.MelvaLor.novel.loader;

final class LoadStepDispatcher implements Runnable {
    final ChapterLoadThread loader;
    final int taskType;

    LoadStepDispatcher(ChapterLoadThread loader, int taskType) {
        this.loader = loader;
        this.taskType = taskType;
    }

    public final void run() {
        switch (this.taskType) {
            case 1:
            case 0:
                if (this.loader.reader.listener != null) {
                    this.loader.reader.listener.onBookLoaded(this.loader.reader.book);
                    this.loader.reader.prefetchNeighbors();
                    break;
                }
                break;
            case 2:
                if (this.loader.reader.listener != null) {
                    this.loader.reader.listener.onPageLoaded(this.loader.reader.readPage());
                    break;
                }
                break;
            default:
                break;
        }
        if (this.loader.pendingTasks == null || (this.loader.pendingTasks != null && this.loader.pendingTasks.size() <= 0)) {
            this.loader.reader.releaseLoader();
        }
    }
}
