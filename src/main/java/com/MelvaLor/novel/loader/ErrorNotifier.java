/*
 * Runnable that reports a failed page load: when the reader has a listener, it gets onPageLoaded
 * with a LoadResult built from code 400.
 */
package com.MelvaLor.novel.loader;

import com.MelvaLor.novel.controller.LoadResult;

final class ErrorNotifier implements Runnable {
    final ChapterLoadThread loader;

    ErrorNotifier(ChapterLoadThread loader) {
        this.loader = loader;
    }

    public final void run() {
        if (this.loader.reader.listener != null) {
            this.loader.reader.listener.onPageLoaded(new LoadResult(400));
        }
    }
}
