/*
 * Reports a folder pick: the node key and its path, or -1 and null on cancel.
 */
package com.uc.browser.bookmark;

/**
 * 书签目录选择回调
 */
interface DirChoiceCallback
{
    public void onDirChosen(int bookmarkDirIndex, String path);
}
