package com.uc.browser.bookmark;

import com.uc.customview.iconbar.ReleaseListener;
import com.uc.framework.WindowCallback;

/**
 * 书签入口回调
 */
public interface BookmarkListCallback
        extends ItemChangeListener, ItemCommandListener, ReturnListener, BookmarkActionListener,
        ReleaseListener, WindowCallback
{

    /**
     * BookmarkListWindow calls this when it reports a login click.
     */
    public void onSyncPanelClick();

    public void onSyncRequested();

    /**
     * Sent for toolbar item 30003.
     */
    public void onNewFolder();

    public void onEditRequested();
}
