package com.uc.browser.cleanup;

import android.content.Context;

import com.uc.util.BackgroundThreads;

import java.io.File;

/**
 * Removes the model data under UCMobile/amodel on a background thread.
 */
public final class AmodelCleaner implements Runnable {
    private final File dir;

    public AmodelCleaner(Context context) {
        this.dir = new File(context.getApplicationInfo().dataDir + "/UCMobile/amodel");
    }

    public void startCleanup() {
        BackgroundThreads.post(this);
    }

    @Override
    public void run() {
        delete(dir);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
