/*
 * Object pool for bookmark list items: new objects are BookmarkWebIconItemView instances tied to
 * the owning window, and any BookmarkItemView counts as usable for reuse.
 */
package com.uc.browser.bookmark;

/**
 * ItemView工厂
 */
final class BookmarkItemFactory extends ObjectPool
{

    final BookmarkListWindow owner;

    BookmarkItemFactory(BookmarkListWindow window)
    {
        super();
        owner = window;
    }

    @Override
    public final Object create()
    {
        return new BookmarkWebIconItemView(owner);
    }

    @Override
    public final boolean isUsable(Object obj)
    {
        return obj instanceof BookmarkItemView;
    }
}
