/*
 * Mutable reading position inside a book; type defaults to zero.
 */
package com.MelvaLor.novel.controller;

public final class ChapterPosition {
    public String bookName;

    public int type;

    public int index;

    public String chapterName;

    public ChapterPosition() {
        this.type = 0;
    }
}
