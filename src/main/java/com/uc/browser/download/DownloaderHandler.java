/*
 * Delivers the download thread's state codes on the looper it was built with, turning codes 1, 2
 * and 3 into onStart, onSuccess and onFailure on the downloader's listener; other codes are
 * dropped.
 */
package com.uc.browser.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DownloaderHandler extends Handler {

    final FileDownloader downloader;

    DownloaderHandler(FileDownloader downloader, Looper looper) {
        super(looper);
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String message = "=====msg.what=" + msg.what;
        // The listener is read when the message arrives, so one set after start2 still receives
        // later notices, and a null listener drops them.
        if (this.downloader.listener != null) {
            switch (msg.what) {
            case 1: // 开始
                this.downloader.listener.onStart(this.downloader);
                break;
            case 2: // 成功
                this.downloader.listener.onSuccess(this.downloader);
                break;
            case 3: // 失败
                this.downloader.listener.onFailure(this.downloader);
                break;
            default:
                break;
            }
        }
    }

}
