/*
 * Handler-thread end of a completed walk: marks state 2, then sends the final notice and close.
 */
package com.uc.browser.filemanager.core;

final class ScanCompleteTask implements Runnable {
    final ScanRunnable task;
    
    ScanCompleteTask(ScanRunnable task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        task.scanner.state = 2;
        task.scanner.listener.stop();
    }
}
