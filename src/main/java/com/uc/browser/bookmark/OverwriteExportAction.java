package com.uc.browser.bookmark;

import com.uc.util.ActionCallback;

/**
 * Declining an overwrite leads here, which reopens the export prompt with the same name and
 * folder.
 */
final class OverwriteExportAction extends ActionCallback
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
        ConfirmType.access$1600(window.getBookmarkActions(), fileName, directory);
        // Always returns false.
        return false;
    }
}
