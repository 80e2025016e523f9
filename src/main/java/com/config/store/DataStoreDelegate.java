package com.config.store;

import com.MelvaLor.context.AppContext;

import java.io.File;

/**
 * Tells DataStore where a table is kept: one file per table under the app's files dir.
 */
public class DataStoreDelegate {
    public File getTableFile(String table) {
        File dir = new File(AppContext.getApplicationContext().getFilesDir(), "datastore");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, table + ".dat");
    }
}
