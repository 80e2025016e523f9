/*
 * A scrolling settings page that also acts as a toolbar tab. setAdapter rebuilds one vertical
 * container from an item list: header rows (type 4) go straight into the container, and each run
 * of other rows is wrapped in its own vertical group layout. Each row in a group gets a background
 * selector name by its position: top, middle, bottom, or single when it is the group's only row.
 * Toolbar callbacks and the first update() call are forwarded to a SettingsViewListener.
 * refreshTheme reapplies the scrollbar and edge-glow drawables and asks the adapter to refresh its
 * items.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.MelvaLor.bp.R;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.ArrayList;
import java.util.List;

public final class SettingsView extends ScrollView implements ToolbarView {
    private SettingItemList adapter;
    private LinearLayout container;
    private List groupLayouts;
    private SettingsViewListener listener;
    private String title;
    /**
     * Set on the first update(), so onViewAttached is sent at most once per view.
     */
    private boolean attached = false;

    public SettingsView(Context context) {
        this(context, null);
    }

    public SettingsView(Context context, String title) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // Orientation 1 is LinearLayout.VERTICAL; -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so
        // the container fills the width and grows with its rows.
        layout.setOrientation(1);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        ThemeManager.getInstance().getResourceProvider();
        int padding = (int) ResourceProvider.getDimension(R.dimen.setting_view_padding);
        layout.setPadding(padding, padding, padding, padding);

        this.container = layout;
        this.title = title;
        this.groupLayouts = new ArrayList();
        // A ScrollView takes a single direct child, so every header and group is added to this
        // container rather than to the view itself.
        addView(this.container);
        setVerticalFadingEdgeEnabled(false);
    }

    public final SettingItemList getAdapter() {
        return this.adapter;
    }

    public final void setListener(SettingsViewListener listener) {
        this.listener = listener;
    }

    public final LinearLayout getContainer() {
        return this.container;
    }

    public final void setAdapter(SettingItemList adapter) {
        // A null adapter is ignored, and the current adapter and rows stay as they are.
        if (adapter == null) {
            return;
        }
        this.adapter = adapter;
        // Existing rows are removed first, so calling setAdapter again replaces the page instead
        // of appending to it.
        this.container.removeAllViews();
        List items = adapter.getItems();
        ThemeManager.getInstance().getResourceProvider();
        LinearLayout.LayoutParams groupLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(-1, (int) ResourceProvider.getDimension(R.dimen.setting_item_height));
        LinearLayout currentGroup = null;
        SettingItemView lastItem = null;
        // -1 means the current group has no rows yet; after k rows it is k-1. When a group closes,
        // 0 means it had one row (single) and more than 0 means it had several (bottom). For
        // [header, A, B, C, header, D]: A gets top, B and C get middle, then C becomes bottom at
        // the second header; D gets top and becomes single at the end.
        int itemIndexInGroup = -1;
        int count = items.size();
        // Items of type 4 are group headers; the items between them are collected into
        // one group layout whose first and last entries get top/bottom backgrounds.
        for (int i = 0; i < count; i++) {
            SettingItemView item = (SettingItemView) items.get(i);
            if (item.getType() == 4) {
                if (currentGroup != null) {
                    // The open group is added before the header, so rows keep their list order on
                    // screen.
                    this.container.addView(currentGroup);
                }
                if (lastItem != null) {
                    if (itemIndexInGroup == 0) {
                        lastItem.setDescription("settingitem_bg_single_selector.xml");
                    } else if (itemIndexInGroup > 0) {
                        lastItem.setDescription("settingitem_bg_bottom_selector.xml");
                    }
                }
                // Top spacing is removed only when a header is the very first row.
                if (i == 0) {
                    item.removeTopSpacing();
                }
                this.container.addView(item);
                // Resetting these makes the next non-header row start a fresh group with a top
                // background.
                lastItem = null;
                itemIndexInGroup = -1;
                currentGroup = null;
            } else {
                if (currentGroup == null) {
                    currentGroup = new LinearLayout(this.mContext);
                    currentGroup.setOrientation(1);
                    currentGroup.setLayoutParams(groupLayoutParams);
                    this.groupLayouts.add(currentGroup);
                }
                if (itemIndexInGroup == -1) {
                    item.setDescription("settingitem_bg_top_selector.xml");
                } else if (itemIndexInGroup >= 0) {
                    item.setDescription("settingitem_bg_middle_selector.xml");
                }
                // Gravity 16 is Gravity.CENTER_VERTICAL. Every grouped row shares one params
                // object with the fixed setting_item_height.
                item.setGravity(16);
                item.setLayoutParams(itemLayoutParams);
                currentGroup.addView(item);
                itemIndexInGroup++;
                lastItem = item;
            }
        }
        // The loop only closes a group when it reaches a header, so the trailing group is added
        // here.
        if (currentGroup != null) {
            this.container.addView(currentGroup);
        }
        // This closes the last group the same way the header branch does, replacing the last row's
        // top or middle background.
        if (lastItem != null) {
            if (itemIndexInGroup == 0) {
                lastItem.setDescription("settingitem_bg_single_selector.xml");
            } else if (itemIndexInGroup > 0) {
                lastItem.setDescription("settingitem_bg_bottom_selector.xml");
            }
        }
        // The theme is applied after the rows are built, so the new items get refreshItems as
        // well.
        refreshTheme();
    }

    @Override
    public final void refreshTheme() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        Utilities.setVerticalScrollbarThumb(this, provider.getDrawable("scrollbar_thumb.9.png"));
        Utilities.setScrollViewEdgeGlow(this, provider.getDrawable("overscroll_edge.png"), provider.getDrawable("overscroll_glow.png"));
        if (this.adapter != null) {
            this.adapter.refreshItems();
        }
    }

    /**
     * This forwards the translator to the adapter's localizeItems. It does nothing until an
     * adapter is set.
     */
    public final void dispatchItemClick(Translator translator) {
        if (this.adapter != null) {
            this.adapter.localizeItems(translator);
        }
    }

    @Override
    public final void onItemLongClick() {
    }

    @Override
    public final void onItemClick(ToolbarItem item) {
        if (this.listener != null) {
            this.listener.onToolbarEvent(item);
        }
    }

    @Override
    public final String getLabel() {
        return this.title;
    }

    @Override
    public final void addItems(ToolbarItems items) {
        if (this.listener != null) {
            this.listener.onToolbarCreated(items);
        }
    }

    @Override
    public final View getContentView() {
        return this;
    }

    @Override
    public final void setState(byte b) {
    }

    @Override
    public final void update() {
        // Only the first call notifies the listener. attached is set even when no listener is
        // present, so a listener set later never receives onViewAttached.
        if (!this.attached) {
            if (this.listener != null) {
                this.listener.onViewAttached(this);
            }
            this.attached = true;
        }
    }
}
