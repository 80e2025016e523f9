/*
 * Handler-thread step that counts one file added by RecordAddTask toward the throttled progress
 * notice.
 */
package com.uc.browser.filemanager.core;

final class ProgressUpdateTask implements Runnable {
    final RecordAddTask task;
    
    ProgressUpdateTask(RecordAddTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        task.owner.listener.start();
    }
}
