/*
 * Host callback for the popup: message posting, loading state, entry taps with their url, close
 * and refresh.
 */
package com.uc.browser.comments;

import android.os.Message;

interface CommentsCallback {
    public abstract void sendMessage(Message msg);

    public abstract void setLoading(int i);

    public abstract void onCommentSubmitted(String s);

    public abstract void onClosed();

    public abstract void onRefresh();
}
