/*
 * Sets the given manager's status to 101 when run; it carries no other state.
 */
package com.uc.browser.filemanager.core;

final class StatusNotifyTask implements Runnable {
    final FileManager manager;

    StatusNotifyTask(FileManager manager) {
        this.manager = manager;
    }

    public final void run() {
        this.manager.setStatus(101);
    }
}
