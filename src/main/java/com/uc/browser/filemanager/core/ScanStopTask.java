/*
 * Handler-thread task that sends the owner's final progress notice and resets its listeners.
 */
package com.uc.browser.filemanager.core;

final class ScanStopTask implements Runnable {

    final MediaStoreFileScanner owner;
    
    ScanStopTask(MediaStoreFileScanner owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void run()
    {
        owner.listener.stop();
    }
}
