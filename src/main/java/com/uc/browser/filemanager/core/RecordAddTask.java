/*
 * Worker-thread task that writes one file into the owner's tree with the given writer, then posts
 * ProgressUpdateTask to the owner's handler to count progress.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.model.FileInfo;

final class RecordAddTask implements Runnable {
    final MediaStoreFileScanner owner;
    final EntryWriter saver;
    final FileInfo info;
    
    RecordAddTask(MediaStoreFileScanner owner, EntryWriter saver,
            FileInfo info)
    {
        this.owner = owner;
        this.saver = saver;
        this.info = info;
    }
    
    @Override
    public final void run()
    {
        saver.addEntry(owner.root, info);
        owner.handler.post(new ProgressUpdateTask(this));
    }
}
