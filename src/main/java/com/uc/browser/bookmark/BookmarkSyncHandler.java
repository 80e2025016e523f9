/*
 * An ExtensionServer bound to one BookmarkWindow, which returns it for synchronous message 1509.
 */
package com.uc.browser.bookmark;

import com.uc.addon.sdk.ExtensionServer;

final class BookmarkSyncHandler extends ExtensionServer
{

    final BookmarkWindow window;

    BookmarkSyncHandler(BookmarkWindow bookmarkwindow)
    {
        super();
        window = bookmarkwindow;
    }
}
