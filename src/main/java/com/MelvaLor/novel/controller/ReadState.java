/*
 * Mutable reading state for one book: its identity, chapter details, position and paging. It is
 * shared through copy: the presenter, the reader and the views each receive separate copies.
 * Writing a copied field on one of them leaves the others unchanged.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.store.model.ChapterInfo;

public final class ReadState {
    public ChapterInfo chapter;

    public String bookName;

    public int pageCount;

    public String chapterName;

    public int pageIndex;

    public ChapterPosition position;

    public boolean pageable;

    public String author;

    /**
     * A new state is pageable and starts at page 0 of 0.
     */
    public ReadState() {
        this.pageable = true;
        this.pageIndex = 0;
        this.pageCount = 0;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }

    /**
     * Builds a new ReadState with a new ChapterInfo when the source has one, and always a new
     * ChapterPosition. The copy therefore never has a null position: a source without one yields
     * type 0 and index 0. A NullPointerException stops the copying, and the partly filled copy is
     * returned.
     */
    public final ReadState copy() {
        ReadState copy = new ReadState();
        try {
            copy.bookName = this.bookName;
            copy.author = this.author;
            copy.chapterName = this.chapterName;
            copy.pageable = this.pageable;
            if (this.chapter != null) {
                copy.chapter = new ChapterInfo();
                copy.chapter.url = this.chapter.url;
                copy.chapter.volumeId = this.chapter.volumeId;
                copy.chapter.chapterName = this.chapter.chapterName;
                copy.chapter.chapterId = this.chapter.chapterId;
                copy.chapter.fileLength = this.chapter.fileLength;
                copy.chapter.endIndex = this.chapter.endIndex;
                copy.chapter.startIndex = this.chapter.startIndex;
                copy.chapter.state = this.chapter.state;
                copy.chapter.filePath = this.chapter.filePath;
                copy.chapter.retryCount = this.chapter.retryCount;
                copy.chapter.paragraphs = this.chapter.paragraphs;
                copy.chapter.fileOffset = this.chapter.fileOffset;
            }
            copy.position = new ChapterPosition();
            if (this.position != null) {
                copy.position.type = this.position.type;
                copy.position.index = this.position.index;
                copy.position.chapterName = this.position.chapterName;
                copy.position.bookName = this.position.bookName;
            }
            copy.pageIndex = this.pageIndex;
            copy.pageCount = this.pageCount;
        } catch (NullPointerException e) {
        }
        return copy;
    }
}
