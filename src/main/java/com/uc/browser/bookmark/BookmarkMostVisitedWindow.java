/*
 * Controls a two-tab panel: a bookmark folder browser and a list of most visited history entries.
 * Message 1334 builds the TabBarPanel with both tabs on first use and pushes it onto the window
 * stack. Window states 0 and 2 reload folder 0 and up to eight history entries. States 4 and 5
 * drop the panel and tabs, so the next 1334 rebuilds them. currentDirKey tracks the open folder,
 * and titleBar holds the path that onItemSelected pushes and onReturn pops.
 */
package com.uc.browser.bookmark;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.model.BookmarkModel;
import com.MelvaLor.model.HistoryModel;
import com.uc.browser.history.HistoryItemData;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.ExtendedWindowListener;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.TabBarPanel;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BookmarkMostVisitedWindow extends DefaultWindowListener implements BookmarkCallback, ExtendedWindowListener {
private BookmarkPageView bookmarkList;
private TabBarPanel window;
private BookmarkView historyList;
private BookmarkPath titleBar;
/**
 * Key of the folder currently listed; folder 0 is the one loaded on entry.
 */
private int currentDirKey;

public BookmarkMostVisitedWindow() {
    ThemeManager.getInstance().getResources();
    this.titleBar = new BookmarkPath(ResourceProvider.getString(367));
    this.titleBar.setListener(this);
    this.currentDirKey = 0;
}

public final void handleMessage(Message msg) {
    if (msg.what == 1334) {
        if (this.window == null) {
            this.window = new TabBarPanel(this.mContext, this);
            this.window.setTag("BookmarkMostVisitedWindow");
            if (this.bookmarkList == null) {
                this.bookmarkList = new BookmarkPageView(this.mContext, this);
            }
            this.window.addTab((ToolbarView) this.bookmarkList);
            if (this.historyList == null) {
                this.historyList = new BookmarkView(this.mContext, this, 1);
            }
            this.window.addTab((ToolbarView) this.historyList);
            this.window.selectTab(0);
        }
        // Runs for every message 1334, not just on creation, so a reused panel is readied again
        // before each push.
        this.window.onLayerReady();
        this.mWindowMgr.pushWindow(this.window, true);
    }
}

public final void onWindowStateChange(byte windowState) {
    super.onWindowStateChange(windowState);
    HistoryItemData historyItemData;
    BookmarkNode bookmarkNode;
    switch (windowState) {
        case (byte) 0:
        case (byte) 2:
            if (this.window != null && this.bookmarkList != null) {
                if (this.window.getCurrentTabIndex() != 0) {
                    this.window.setCurrentTab(0);
                }
                int size = BookmarkModel.getCurDirBookmarkNodes(0).size();
                // The web view is shown only when folder 0 is empty, and in that case the bookmark
                // list is not reloaded.
                this.bookmarkList.showWebView(size <= 0);
                if (size != 0) {
                    // A non-empty folder 0 resets the path title and current folder, so
                    // re-entering always starts at folder 0.
                    this.currentDirKey = 0;
                    if (this.titleBar != null) {
                        ThemeManager.getInstance().getResources();
                        this.titleBar.reset(ResourceProvider.getString(367));
                    }
                    this.bookmarkList.refresh();
                    ArrayList curDirBookmarkNodes = BookmarkModel.getCurDirBookmarkNodes(this.currentDirKey);
                    int i = this.currentDirKey;
                    loadBookmarks(curDirBookmarkNodes);
                }
            }
            if (this.window != null && this.bookmarkList != null) {
                List historyDataList = HistoryModel.getInstance().getMostRecentVistedHistoryDataList();
                List arrayList = new ArrayList();
                if (historyDataList != null && 1 <= historyDataList.size()) {
                    // At most eight most visited entries are shown.
                    for (int i3 = 0; i3 < (historyDataList.size() > 8 ? 8 : historyDataList.size()); i3++) {
                        bookmarkNode = new BookmarkNode();
                        historyItemData = (HistoryItemData) historyDataList.get(i3);
                        if (historyItemData != null) {
                            bookmarkNode.mType = 0;
                            bookmarkNode.mKey = i3;
                            bookmarkNode.mTitle = historyItemData.getName();
                            bookmarkNode.mUrl = historyItemData.getOriginalUrl();
                            arrayList.add(bookmarkNode);
                        }
                    }
                    // setData runs only when there is at least one history entry, so an empty
                    // history leaves the tab as it was.
                    this.historyList.setData(arrayList, 0);
                }
            }
            return;
        case (byte) 4:
        case (byte) 5:
            if (this.bookmarkList != null) {
                this.bookmarkList.onResume();
            }
            if (this.historyList != null) {
                this.historyList.reset();
            }
            // Clearing the references makes the next message 1334 build a fresh panel and tabs.
            this.window = null;
            this.bookmarkList = null;
            this.historyList = null;
            return;
        default:
            return;
    }
}

public final void onItemSelected(int type, int dirKey, String title) {
    // Only type 1 entries navigate; other types do nothing here.
    if (type == 1) {
        this.titleBar.push(title);
        if (this.bookmarkList != null) {
            this.currentDirKey = dirKey;
            ArrayList curDirBookmarkNodes = BookmarkModel.getCurDirBookmarkNodes(dirKey);
            int i = this.currentDirKey;
            loadBookmarks(curDirBookmarkNodes);
        }
    }
}

private void loadBookmarks(Collection list) {
    this.bookmarkList.loadItems(list, this.currentDirKey);
}

public final void onPathChanged(String title) {
    if (this.bookmarkList != null) {
        this.bookmarkList.setFilter(title);
    }
}

public final void onReturn() {
    // The new current folder is the mParentKey of the first returned node; if that is 3, folder 3
    // becomes current. A null or empty result changes nothing, and the path is not popped.
    Collection parentDirBookmarkNodes = BookmarkModel.getParentDirBookmarkNodes(this.currentDirKey);
    if (this.bookmarkList != null && parentDirBookmarkNodes != null && parentDirBookmarkNodes.size() > 0) {
        this.titleBar.pop();
        this.currentDirKey = ((BookmarkNode) parentDirBookmarkNodes.iterator().next()).mParentKey;
        int i = this.currentDirKey;
        loadBookmarks(parentDirBookmarkNodes);
    }
}

public final void addBookmark(String title, String url) {
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putString("url", url);
    bundle.putInt("id", -1);
    bundle.putInt("screen_index", -1);
    // Sends title, url and -1 for both id and screen_index as message 1323.
    this.mDispatcher.sendMessage(1323, 0, 0, bundle);
}

public final void removeBookmark(String url) {
    // The window exit is requested before the synchronous message 1141 with the URL is sent.
    onWindowExitEvent(true);
    LoadUrlParams loadUrlParams = new LoadUrlParams();
    loadUrlParams.url = url;
    loadUrlParams.flag = false;
    this.mDispatcher.sendSync(1141, 0, 0, loadUrlParams);
}

public final boolean hasBookmark(String title, String url) {
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putString("url", url);
    // The answer depends only on url, as checked by LauncherAppCenterModel.hasRecordUrl.
    return LauncherAppCenterModel.hasRecordUrl(url);
}
}
