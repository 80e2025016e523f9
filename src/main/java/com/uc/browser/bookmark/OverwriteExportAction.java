/*
 * When run, reopens the export dialog with the file name and directory given at construction.
 * saveBookmarksToFile creates one when the target file already exists. execute always returns
 * false.
 */
package com.uc.browser.bookmark;

import com.uc.util.DialogTask;

final class OverwriteExportAction extends DialogTask
{

    final String fileName;
    final String directory;
    final BookmarkWindow window;

    OverwriteExportAction(BookmarkWindow bookmarkwindow, String s, String s1)
    {
        super();
        window = bookmarkwindow;
        fileName = s;
        directory = s1;
    }

    @Override
    public final boolean execute()
    {
        BookmarkDialogHelper.showExportDialog(window.getBookmarkActions(), fileName, directory);
        return false;
    }
}
