/*
 * Handler-thread step of scanFiles: replaces the tree's file list with the listing result, then
 * notifies status-100 listeners.
 */
package com.uc.browser.filemanager.core;

import java.util.List;

final class SdcardScanCallbackTask implements Runnable {
    final SdcardScanTask task;
    final List files;
    
    SdcardScanCallbackTask(SdcardScanTask task, List files)
    {
        this.task = task;
        this.files = files;
    }
    
    @Override
    public final void run()
    {
        task.owner.fileTree.setFileList(files);
        task.owner.setStatus(100);
    }
}
