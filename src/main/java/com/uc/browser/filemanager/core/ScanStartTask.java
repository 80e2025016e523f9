package com.uc.browser.filemanager.core;

final class ScanStartTask implements Runnable {
    final MediaScanRunnable task;
    
    ScanStartTask(MediaScanRunnable task)
    {
        this.task = task;
    }
    
    @Override
    public final void run()
    {        
        MediaStoreScanner2.scanStorage(task.owner);
        // Runs only after scanStorage returns, so the final notice and close follow the whole
        // scan.
        task.owner.listener.stop();
    }
}
