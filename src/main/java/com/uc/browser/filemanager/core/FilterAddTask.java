/*
 * Worker-thread task queued by ScanFileFilter. It writes one file into the scanner's tree with the
 * chosen writer, then posts FilterCallbackTask so progress is counted on the handler thread.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.model.FileInfo;

final class FilterAddTask implements Runnable {
    final ScanFileFilter filter;
    final EntryWriter saver;
    final FileInfo info;
    
    FilterAddTask(ScanFileFilter filter, EntryWriter saver,
            FileInfo info)
    {
        this.filter = filter;
        this.saver = saver;
        this.info = info;
    }
    
    @Override
    public final void run()
    {
        saver.addEntry(filter.scanner.root, info);
        filter.scanner.handler.post(new FilterCallbackTask(this));
    }
}
