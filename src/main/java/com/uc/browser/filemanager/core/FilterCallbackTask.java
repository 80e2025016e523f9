/*
 * Handler-thread step that counts one added file toward the scan's throttled progress notice.
 */
package com.uc.browser.filemanager.core;

final class FilterCallbackTask implements Runnable {
    
    final FilterAddTask task;
    
    FilterCallbackTask(FilterAddTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        task.filter.scanner.listener.start();
    }
}
