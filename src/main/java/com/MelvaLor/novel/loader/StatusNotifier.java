/*
 * Runnable that passes the novel name and author, taken at construction, to the reader listener's
 * onStatus; without a listener, running it does nothing.
 */
package com.MelvaLor.novel.loader;

final class StatusNotifier implements Runnable {
    final ChapterLoadThread loader;
    final String novelAuthor;
    final String novelName;

    StatusNotifier(ChapterLoadThread loader, String novelName, String novelAuthor) {
        this.loader = loader;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
    }

    public final void run() {
        if (this.loader.reader.listener != null) {
            this.loader.reader.listener.onStatus(this.novelName, this.novelAuthor);
        }
    }
}
