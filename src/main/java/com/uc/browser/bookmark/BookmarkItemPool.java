/*
 * Pool for BookmarkView rows: create makes a fresh BookmarkIconItem, and isUsable accepts only
 * BookmarkIconItem instances.
 */
package com.uc.browser.bookmark;

final class BookmarkItemPool extends ObjectPool {
    final BookmarkView owner;

    BookmarkItemPool(BookmarkView owner) {
        this.owner = owner;
    }

    @Override
    public final Object create() {
        return new BookmarkIconItem();
    }

    @Override
    public final boolean isUsable(Object obj) {
        return obj instanceof BookmarkIconItem;
    }
}
