package com.uc.browser.novel;

import java.io.Serializable;

/**
 * One chapter of a serialized NovelInfo: its title and the byte offset where it starts in the
 * text file.
 */
public class ChapterEntry implements Serializable {
    private String title;
    private long index;

    public String getTitle() {
        return title;
    }

    public long getIndex() {
        return index;
    }
}
