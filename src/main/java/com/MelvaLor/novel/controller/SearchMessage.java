/*
 * Message for opening a book or result: keyword and category are set at construction, state
 * defaults to -1, and extra and bookInfo default to null.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.store.model.ChapterInfo;

public final class SearchMessage extends ControllerMessage {
    public int state = -1;
    public String keyword = null;
    public String category = null;
    public String extra = null;
    public ChapterInfo bookInfo = null;

    public SearchMessage(int ev, String keyword, String category) {
        super(ev);
        this.keyword = keyword;
        this.category = category;
    }
}
