package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.store.model.ShelfBook;

/**
 * Message carrying one shelf book. book is null until the sender sets it.
 */
public final class BookMessage extends ControllerMessage {
    public ShelfBook book = null;

    public BookMessage(int ev) {
        super(ev);
    }
}
