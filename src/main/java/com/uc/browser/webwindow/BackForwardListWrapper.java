/*
 * Gives one read-only view over either the Android system history list or the engine's own list,
 * whichever the chosen constructor stored. The system list is checked first. When neither was set,
 * item lookup returns null and the current index and size both return -1. All three methods
 * synchronize on the wrapper.
 */
package com.uc.browser.webwindow;

import android.webkit.WebBackForwardList;

/**
 * wrapper class for android.webkit.WebBackForwardList and com.MelvaLor.webkit.WebBackForwardList.
 */
public final class BackForwardListWrapper {
    public BackForwardListWrapper(WebBackForwardList list) {
        systemList = list;
    }

    public BackForwardListWrapper(com.MelvaLor.webkit.WebBackForwardList list) {
        uiList = list;
    }

    private com.MelvaLor.webkit.WebBackForwardList uiList;
    private WebBackForwardList systemList;

    /**
     * The index goes to the underlying list unchecked, and its result is wrapped in a new
     * WebHistoryItemWrapper on each call.
     */
    public synchronized WebHistoryItemWrapper getItemAtIndex(int index) {
        if (null != systemList) {
            return new WebHistoryItemWrapper(systemList.getItemAtIndex(index));
        } else if (null != uiList) {
            return new WebHistoryItemWrapper(uiList.getItemAtIndex(index));
        }
        return null;
    }

    public synchronized int getCurrentIndex() {
        if (null != systemList) {
            return systemList.getCurrentIndex();
        } else if (null != uiList) {
            return uiList.getCurrentIndex();
        }
        return -1;
    }

    public synchronized int getSize() {
        if (null != systemList) {
            return systemList.getSize();
        } else if (null != uiList) {
            return uiList.getSize();
        }
        return -1;
    }
}
