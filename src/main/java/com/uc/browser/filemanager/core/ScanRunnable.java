/*
 * Body of the scan thread. While holding the lock of the tree's file list, it saves the media
 * store results, walks the directories, and posts ScanCompleteTask only if the scan was not
 * stopped.
 */
package com.uc.browser.filemanager.core;

import java.util.List;

final class ScanRunnable implements Runnable {

    final FileScanner scanner;
    final List files;
    
    
    ScanRunnable(FileScanner scanner, List files)
    {
        this.scanner = scanner;
        this.files = files;
    }
    
    @Override
    public final void run()
    {
        synchronized (FileManager.getInstance().getFiles())
        {
            FileManager.getInstance().saveFiles(files);
            
            FileScanner.scanDirectories(scanner);
            
            if (scanner.state == 1)
                scanner.handler.post(new ScanCompleteTask(this));
        }
    }
}
