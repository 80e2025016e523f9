/*
 * Runs after a FileImportTask completes and sets that task's manager status to 101.
 */
package com.uc.browser.filemanager.core;

final class ImportCallbackTask implements Runnable {
    final FileImportTask task;

    ImportCallbackTask(FileImportTask task) {
        this.task = task;
    }

    public final void run() {
        this.task.manager.setStatus(101);
    }
}
