/*
 * Callback that receives the file entry of a clicked classification tile.
 */
package com.uc.browser.filemanager.app.view;

import com.uc.browser.filemanager.model.FileEntry;

public interface ClassificationListener {
    public abstract void onClassificationClick(FileEntry entry);
}
