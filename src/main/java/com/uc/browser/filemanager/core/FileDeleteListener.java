/*
 * Callback that FileUtil.deleteRecursive calls with each non-hidden plain file it deletes.
 */
package com.uc.browser.filemanager.core;

import java.io.File;

public interface FileDeleteListener {
    void onFile(File file);
}
