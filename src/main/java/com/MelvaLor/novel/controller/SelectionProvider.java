/*
 * Controller data that returns the currently selected book cover.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.views.bookshelf.BookCoverInfo;

public interface SelectionProvider extends ControllerData {
    BookCoverInfo getSelection();
}
