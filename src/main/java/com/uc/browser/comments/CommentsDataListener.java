/*
 * Receives comment updates that NewsCommentsBridge decodes from incoming packs.
 */
package com.uc.browser.comments;

public interface CommentsDataListener {

    public abstract void onDataUpdated(int i, int j, int k);

    public abstract void onIdChanged(int i);

}
