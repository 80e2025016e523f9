/*
 * Bookshelf screen as BookshelfController drives it: banner text, book list and status codes.
 */
package com.MelvaLor.novel.controller;

import java.util.List;

public interface ShelfView extends ControllerData {
    void showBanner(String str);

    void showBooks(List list);

    void updateStatus(int status, int count);
}
