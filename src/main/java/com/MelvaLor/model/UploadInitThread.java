package com.MelvaLor.model;

/**
 * Loads the core stats that native code handed over (CoreDataUploadService.init) off the caller's
 * thread.
 */
class UploadInitThread extends Thread {
    UploadInitThread() {
        super("CoreDataUploadInit");
    }

    @Override
    public void run() {
        CoreDataUploadService.init();
    }
}
