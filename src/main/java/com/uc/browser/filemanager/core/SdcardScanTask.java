/*
 * Thread body started by FileManager.scanFiles. It lists files under path through FileUtil with
 * the given PathFilter, then posts the result to the manager's handler for SdcardScanCallbackTask.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.app.sdcardmanager.PathFilter;

import java.util.List;

final class SdcardScanTask implements Runnable {
    final FileManager owner;
    final String path;
    final PathFilter listener;
    
    SdcardScanTask(FileManager owner, String path, PathFilter listener)
    {
        this.owner = owner;
        this.path = path;
        this.listener = listener;
    }
    
    @Override
    public final void run()
    {
        List files = owner.sdcardUtil.listFiles(path, listener);
        owner.handler.post(new SdcardScanCallbackTask(this, files));
    }
}
