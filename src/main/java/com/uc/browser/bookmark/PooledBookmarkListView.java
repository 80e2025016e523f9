package com.uc.browser.bookmark;

import com.uc.customview.BaseView;
import com.uc.customview.ItemEventListener;
import com.uc.customview.iconbar.IconListView;

import java.util.ArrayList;

/**
 * List of bookmark rows that hands removed rows back to an ObjectPool and turns row events into
 * BookmarkSelectListener selections.
 */
public final class PooledBookmarkListView extends IconListView implements ItemEventListener {
    private ObjectPool adapter;
    private BookmarkSelectListener itemListener;

    public final void setAdapter(ObjectPool pool) {
        adapter = pool;
    }

    @Override
    public final void removeItem(int index) {
        // The item is fetched before the superclass removes it, so the same view can still be
        // handed to the pool afterwards.
        BaseView item = getItem(index);
        super.removeItem(index);
        if (adapter != null) {
            adapter.offer(item);
        }
    }

    @Override
    public final void removeAllItems() {
        if (adapter != null) {
            // Rows are recycled while the list still holds them; super.removeAllItems() must come
            // after, or getItems() would already be empty.
            ArrayList items = getItems();
            adapter.addAll(items);
        }
        super.removeAllItems();
    }

    @Override
    public final void onItemClick(BaseView item, int state, BaseView image) {
        // Only BookmarkIconItem rows are forwarded; state and image are not used.
        if (itemListener != null && (item instanceof BookmarkIconItem)) {
            BookmarkIconItem iconItem = (BookmarkIconItem) item;
            int type = iconItem.getItemType();
            int icon = iconItem.getKey();
            String path = iconItem.getTitle();
            itemListener.onItemSelected(type, icon, path);
        }
    }

    public final void setItemListener(BookmarkSelectListener li) {
        // This view becomes its own event listener, so row events pass through onItemClick before
        // reaching li.
        setItemEventListener(this);
        itemListener = li;
    }
}
