package com.MelvaLor.webkit;

import com.MelvaLor.Annotation.Jni;

import java.util.ArrayList;

/**
 * The back/forward list of one view. The native frame adds, removes and selects entries through
 * the @Jni methods; each change is reported to the callback proxy. The UI reads it under the
 * list's lock.
 */
public final class WebBackForwardList implements Cloneable {
    private int mCurrentIndex;
    private ArrayList<WebHistoryItem> mArray;
    private boolean mClearPending;
    private final WebViewCallbackProxy mCallbackProxy;

    WebBackForwardList(WebViewCallbackProxy proxy) {
        mCurrentIndex = -1;
        mArray = new ArrayList<WebHistoryItem>();
        mCallbackProxy = proxy;
    }

    public final synchronized WebHistoryItem getCurrentItem() {
        return getItemAtIndex(mCurrentIndex);
    }

    public final synchronized int getCurrentIndex() {
        return mCurrentIndex;
    }

    public final synchronized WebHistoryItem getItemAtIndex(int index) {
        if (index < 0 || index >= getSize()) {
            return null;
        }
        return mArray.get(index);
    }

    public final synchronized int getSize() {
        return mArray.size();
    }

    final synchronized void setClearPending() {
        mClearPending = true;
    }

    final synchronized boolean isClearPending() {
        return mClearPending;
    }

    @Jni
    final synchronized void addHistoryItem(WebHistoryItem item) {
        ++mCurrentIndex;
        // Adding an entry drops everything ahead of the current one.
        final int size = mArray.size();
        final int newPos = mCurrentIndex;
        if (newPos != size) {
            for (int i = size - 1; i >= newPos; i--) {
                mArray.remove(i);
            }
        }
        mArray.add(item);
        if (mCallbackProxy != null) {
            mCallbackProxy.onHistoryItemAdded(item);
        }
    }

    /** Clears the list down to its current entry, on the core thread. */
    final synchronized void close(int nativeFrame) {
        mArray.clear();
        mCurrentIndex = -1;
        nativeClose(nativeFrame);
        mClearPending = false;
    }

    @Jni
    private synchronized void removeHistoryItem(int index) {
        mArray.remove(index);
        mCurrentIndex--;
    }

    @Jni
    private synchronized void setCurrentIndex(int newIndex) {
        mCurrentIndex = newIndex;
        if (mCallbackProxy != null) {
            mCallbackProxy.onHistoryItemUpdated(getItemAtIndex(newIndex), newIndex);
        }
    }

    @Override
    protected final synchronized WebBackForwardList clone() {
        WebBackForwardList l = new WebBackForwardList(null);
        if (mClearPending) {
            l.addHistoryItem(getCurrentItem());
            return l;
        }
        l.mCurrentIndex = mCurrentIndex;
        int size = getSize();
        l.mArray = new ArrayList<WebHistoryItem>(size);
        for (int i = 0; i < size; i++) {
            l.mArray.add(mArray.get(i).clone());
        }
        return l;
    }

    static native void restoreIndex(int nativeFrame, int index);

    static native void clearFrameHistory(int nativeFrame);

    private static native void nativeClose(int nativeFrame);
}
