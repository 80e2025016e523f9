/*
 * Maps a path to a type byte, and maps a type number to the EntryWriter that stores records of
 * that type.
 */
package com.uc.browser.filemanager.core;

public interface FileTypeMap {
    EntryWriter getHandler(int i);

    Byte getType(String str);
}
