/*
 * Runs the background part of a media-store scan. It saves the file list gathered in start(), runs
 * the media-store query, then posts ScanStartTask to the scanner's handler.
 */
package com.uc.browser.filemanager.core;

import android.content.Context;

import java.util.List;

final class ScanTask implements Runnable {
    final Context context;
    final MediaStoreFileScanner scanner;
    final List files;

    ScanTask(MediaStoreFileScanner scanner, List list, Context context) {
        this.scanner = scanner;
        this.files = list;
        this.context = context;
    }

    public final void run() {
        // The manager's file list stays locked through both the save and the whole query.
        synchronized (FileManager.getInstance().getFiles()) {
            FileManager.getInstance().saveFiles(this.files);
            this.scanner.queryMediaStore(this.context);
            this.scanner.handler.post(new ScanStartTask(this));
        }
    }
}
