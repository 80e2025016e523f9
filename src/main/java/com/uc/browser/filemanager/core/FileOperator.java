/*
 * Declares renaming one path to another, which returns an int code, and scanning a path through a
 * PathFilter.
 */
package com.uc.browser.filemanager.core;

import com.uc.browser.filemanager.app.sdcardmanager.PathFilter;

public interface FileOperator {
    int renameFile(String str, String str2);

    void scanFiles(String str, PathFilter pathFilter);
}
