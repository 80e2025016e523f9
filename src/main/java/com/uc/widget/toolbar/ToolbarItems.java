/*
 * Holds the ordered ToolbarItem list that a Toolbar lays out, sets a dirty flag on each add or
 * clear so Toolbar.layoutItems knows to rebuild its children, and hands its click listener to
 * items. refreshItems reloads each item's icon and text colors from the current theme, caching
 * group drawables per theme group within one pass. The list is raw-typed and cast to ToolbarItem
 * wherever it is read.
 */
package com.uc.widget.toolbar;

import android.view.View;

import com.uc.framework.resources.DrawableResource;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工具栏项的容器
 */
public final class ToolbarItems {
    /**
     * Set by addItem, appendItem and clearItems; reset by clearDirty, which Toolbar.layoutItems
     * calls after rebuilding.
     */
    protected boolean dirty = false;
    /**
     * 工具条的view
     */
    protected List items;
    protected View.OnClickListener clickListener;

    public ToolbarItems() {
        this.items = new ArrayList();
    }

    /**
     * Add item.
     *
     * @param item the item
     */
    public final void addItem(ToolbarItem item) {
        if (item != null) {
            // Uses the listener current at add time; if none is set yet, a later setClickListener
            // attaches it.
            item.setOnClickListener(this.clickListener);
            this.items.add(item);
            this.dirty = true;
        }
    }

    /**
     * Append item.
     *
     * @param item the item
     */
    public final void appendItem(ToolbarItem item) {
        if (item != null) {
            item.setOnClickListener(this.clickListener);
            // Behaves like addItem: the item goes to the end of the list.
            this.items.add(item);
            this.dirty = true;
        }
    }

    /**
     * Clear items.
     */
    public final void clearItems() {
        // Removed items keep their click listener; only the list is emptied.
        this.items.clear();
        this.dirty = true;
    }

    /**
     * Find item by id toolbar item. 查找ID
     *
     * @param id the id
     * @return the toolbar item
     */
    public final ToolbarItem findItemById(int id) {
        // Returns the first item whose id matches, or null if none does.
        for (Object item : items) {
            ToolbarItem toolbarItem = (ToolbarItem) item;
            if (toolbarItem.getItemId() == id) {
                return toolbarItem;
            }
        }
        return null;
    }

    final List getItems() {
        return this.items;
    }

    final boolean isDirty() {
        return this.dirty;
    }

    final void clearDirty() {
        this.dirty = false;
    }

    /**
     * Update item state. 更新状态
     *
     * @param itemId the item id
     * @param select the select
     */
    public final void updateItemState(int itemId, boolean select) {
        final List<ToolbarItem> toolbarItems = this.items;
        // Only the first item in window-number mode is updated, then the method returns; other
        // items are left alone.
        for (ToolbarItem tmp : toolbarItems) {
            if (tmp.getWinNumMode()) {
                tmp.setWinNum(itemId, select);
                return;
            }
        }
    }

    /**
     * Sets click listener.
     *
     * @param clickListener the click listener
     */
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // Also reaches items added before any listener was set.
        final List<ToolbarItem> toolbarItems = this.items;
        for (ToolbarItem item : toolbarItems) {
            item.setOnClickListener(this.clickListener);
        }
    }

    /**
     * Refresh items.
     * 刷新
     */
    public final void refreshItems() {
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        // Per-pass cache so items sharing a theme group load that group's drawable once; for
        // example three items in one group cost one getDrawable call.
        HashMap hashMap = new HashMap();
        Utilities.isACVersion();
        for (Object item : items) {
            ToolbarItem toolbarItem = (ToolbarItem) item;
            String themeGroup = toolbarItem.getThemeGroup();
            String imageKey = toolbarItem.getImageKey();
            // With a group, the image key picks one drawable inside the group resource, which must
            // be a DrawableResource for the cast to hold.
            if (themeGroup != null && imageKey != null) {
                DrawableResource res = (DrawableResource) hashMap.get(themeGroup);
                if (res == null) {
                    res = (DrawableResource) resourceProvider.getDrawable(themeGroup);
                    hashMap.put(themeGroup, res);
                }
                if (res != null) {
                    toolbarItem.setIconDrawable(res.getDrawable(imageKey));
                }
            } else if (imageKey != null) {
                toolbarItem.setIconDrawable(resourceProvider.getDrawable(imageKey));
            }

            // Text colors are refreshed for every item, whether or not its icon was.
            toolbarItem.setTextColorList(ResourceProvider.getColorStateList(toolbarItem.getColorSelectorName()));
            // Tip items additionally get refreshTheme.
            if (toolbarItem instanceof TipToolbarItem) {
                toolbarItem.refreshTheme();
            }
        }
        hashMap.clear();
    }
}
