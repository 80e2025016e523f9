package com.uc.browser.addon.recommend;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the .apk files of the download folder.
 */
final class ApkFileFilter implements FileFilter {
    final AutoDownloadManager owner;

    ApkFileFilter(AutoDownloadManager autodownloadmanager) {
        owner = autodownloadmanager;
    }

    @Override
    public final boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase().endsWith(".apk");
    }
}
