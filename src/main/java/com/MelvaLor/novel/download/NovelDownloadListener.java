/*
 * Callback that downloaders use to check blocking and report status and progress.
 */
package com.MelvaLor.novel.download;

public interface NovelDownloadListener {
    boolean isDownloadBlocked();

    void onStatusChanged(String name, String author, int status, float progress);
}
