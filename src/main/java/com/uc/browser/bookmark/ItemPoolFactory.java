/*
 * Pool policy for BookmarkContentWindow rows: it creates new BookmarkItemView objects and accepts
 * only BookmarkItemView instances as usable.
 */
package com.uc.browser.bookmark;

final class ItemPoolFactory extends ObjectPool {
final BookmarkContentWindow contentWindow;

ItemPoolFactory(BookmarkContentWindow bookMarkContentWindow) {
    this.contentWindow = bookMarkContentWindow;
}

public final Object create() {
    return new BookmarkItemView();
}

public final boolean isUsable(Object obj) {
    return obj instanceof BookmarkItemView;
}
}
