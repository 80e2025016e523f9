/*
 * Bookmark list item that, on its first draw after creation or reset, looks up a cached website
 * icon for its URL and, if a drawable is found, shows it as the left icon at the owning window's
 * iconSize. Because reset re-arms the lookup, pooled views reused by BookmarkListWindow fetch the
 * icon again for their new bookmark.
 */
package com.uc.browser.bookmark;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.MelvaLor.model.IconCache;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 首次绘制时加载缓存的网站图标
 */
final class BookmarkWebIconItemView extends BookmarkItemView
{

    private boolean iconPending;
    final BookmarkListWindow owner;

    BookmarkWebIconItemView(BookmarkListWindow window)
    {
        super();
        iconPending = true;
        owner = window;
    }

    @Override
    public final void draw(Canvas canvas)
    {
        if (iconPending)
        {
            // Cleared before the lookup, so a missing URL or icon is not looked up again on every
            // draw.
            iconPending = false;
            IconCache instance = IconCache.getInstance();
            String s = getUrl();
            if (s == null)
                s = "";
            if (s.length() != 0)
            {
                String s1 = instance.getIconPath(s);
                if (s1 != null && s1.length() > 0)
                {
                    ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
                    Drawable drawable = resourceprovider.getDrawable(s1);
                    if (drawable != null)
                    {
                        resourceprovider.cacheDrawable(drawable);
                        int i = owner.iconSize;
                        int j = owner.iconSize;
                        setLeftIconSize(0, owner.iconSize, owner.iconSize);
                        // Bounds match the left icon size, so the icon draws as an iconSize
                        // square.
                        drawable.setBounds(0, 0, i, j);
                        setLeftIcon(drawable);
                    }
                }
            }
        }
        super.draw(canvas);
    }

    @Override
    public final void reset()
    {
        // Re-arms the one-time icon lookup for the next bookmark this pooled view shows.
        iconPending = true;
        super.reset();
    }
}
