package com.MelvaLor.novel.loader;

import com.MelvaLor.novel.controller.LoadResult;

final class ErrorNotifier implements Runnable {
    final ChapterLoader2 loader;

    ErrorNotifier(ChapterLoader2 loader) {
        this.loader = loader;
    }

    public final void run() {
        if (this.loader.reader.listener != null) {
            this.loader.reader.listener.onPageLoaded(new LoadResult(400));
        }
    }
}
