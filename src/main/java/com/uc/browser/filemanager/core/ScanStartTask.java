package com.uc.browser.filemanager.core;

final class ScanStartTask implements Runnable {
    final ScanTask task;
    
    ScanStartTask(ScanTask task)
    {
        this.task = task;
    }
    
    @Override
    public final void run()
    {        
        // Posted after the media store query, so the final notice and close follow the whole
        // scan.
        task.scanner.listener.stop();
    }
}
