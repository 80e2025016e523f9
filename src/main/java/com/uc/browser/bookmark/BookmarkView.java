/*
 * Bookmark list screen that fills a PooledBookmarkListView with BookmarkIconItem rows built from
 * BookmarkNode collections and plugs into the toolbar framework as a ToolbarView. setData clears
 * the list, optionally attaches the return header, and buildItems takes rows from the pool and
 * sets their text and layout; buildItems then calls refreshTheme, which sets backgrounds, left
 * icons and the add or open right icons according to callback.hasBookmark. Right-button taps go
 * through ItemClickHandler to the callback, while list selections and header events reach the
 * callback directly. hasData gates refreshTheme, so theme work waits until rows have been built.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.bp.R;
import com.uc.customview.BaseView;
import com.uc.customview.platformadapter.BaseView2AndroidAdapter;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ItemStyle;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.Collection;
import java.util.Iterator;

public final class BookmarkView extends BaseView2AndroidAdapter implements ToolbarView {
    /**
     * Right icons for bookmarks not yet added, indexed by state 0 to 2; rebuilt by createRightIcon
     * on every refreshTheme, where state 0 has no pressed background.
     */
    private Drawable[] addIcons;
    BookmarkCallback callback;
    private BookmarkItemListener itemClickListener;
    PooledBookmarkListView listView;
    private ReturnItemView loader;
    /**
     * Label selector, 0 or 1; the constructor only copies its type argument here when in range.
     */
    private int mode;
    /**
     * Same layout as addIcons for bookmarks already added; package-visible because
     * ItemClickHandler switches a row to these after adding it.
     */
    Drawable[] openIcons;
    private ObjectPool pool;
    /**
     * True once buildItems has built rows from a non-null collection; reset clears it, and
     * refreshTheme does nothing while it is false.
     */
    private boolean hasData;

    public BookmarkView(Context context, BookmarkCallback callback, int type) {
        super(context);
        this.mode = 0;
        this.hasData = false;
        this.addIcons = new Drawable[3];
        this.openIcons = new Drawable[3];
        this.pool = new BookmarkItemPool(this);
        this.itemClickListener = new ItemClickHandler(this);
        this.callback = callback;
        // Only types 0 and 1 are accepted; any other value keeps mode 0, so type 2 gets the mode-0
        // label.
        if (type >= 0 && 1 >= type) {
            this.mode = type;
        }
        this.listView = new PooledBookmarkListView();
        // With the pool as adapter, rows removed from the list are handed back to the pool, and
        // buildItems later takes them out again.
        this.listView.setAdapter(this.pool);
        // callback also receives row selections as a BookmarkSelectListener.
        this.listView.setItemListener(callback);
        this.listView.setItemHeight((int) getContext().getResources().getDimension(R.dimen.bookmarkitem_height));
        // The return header is created once but only attached by setData when displayMode is
        // non-zero; callback receives its return events.
        this.loader = new ReturnItemView();
        this.loader.setListener(callback);
        setBaseView(this.listView);
    }

    public final void refresh() {
        if (this.listView != null) {
            this.listView.onRefresh();
        }
    }

    /**
     * Only clears hasData, so refreshTheme is skipped until setData builds rows again; the rows
     * already in the list stay there.
     */
    public final void reset() {
        this.hasData = false;
    }

    /**
     * Replaces every row: existing rows go back to the pool first, displayMode 0 shows no header
     * and any other value shows the return header, then rows are rebuilt and the list relaid out.
     * postInvalidate requests a redraw and, unlike invalidate, may be called off the UI thread. A
     * null collection leaves the list empty and hasData unchanged.
     */
    public final void setData(Collection data, int displayMode) {
        if (this.listView != null) {
            this.listView.removeAllItems();
            if (displayMode == 0) {
                this.listView.setBaseHeaderView(null);
                buildItems(data);
            } else {
                this.listView.setBaseHeaderView(this.loader);
                buildItems(data);
            }
            this.listView.reLayout();
            postInvalidate();
        }
    }

    /**
     * Only updates the path held by the return header; list rows are unaffected.
     */
    public final void setFilter(String path) {
        this.loader.setPath(path);
    }

    /**
     * Reads every dimension once per call, then for each node takes a pooled row and resets it,
     * since a recycled row can still carry the previous node's settings. Nothing is built when
     * collection or the theme provider is null, and each element must be a BookmarkNode or the
     * cast throws ClassCastException.
     */
    private void buildItems(Collection collection) {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        if (collection != null && provider != null) {
            int textSize = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_title);
            int descSize = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_desc);
            int paddingLeft = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingleft);
            int paddingTop = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingtop);
            int paddingRight = (int) ResourceProvider.getDimension(R.dimen.bookmark_item_righticon_margin_right);
            int paddingBottom = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingbottom);
            int leftImgMarginLeft = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_lefticon_margin);
            int leftImgMarginRight = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_lefticon_width);
            int rightIconMarginRight = (int) ResourceProvider.getDimension(R.dimen.bookmark_item_righticon_margin_left);
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                BookmarkNode node = (BookmarkNode) it.next();
                BookmarkIconItem item = (BookmarkIconItem) this.pool.take();
                item.reset();
                item.enableFadeBackground();
                item.setKey(node.mKey);
                item.setSubtype(node.mParentKey);
                item.setTitleSize(textSize);
                item.setSubtitleSize(descSize);
                item.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                item.setLeftIconSpacing(leftImgMarginLeft);
                item.setLeftPadding(leftImgMarginLeft);
                item.setLeftIconWidth(leftImgMarginRight);
                item.setRightIconSpacing(rightIconMarginRight);
                item.setListener(this.itemClickListener);
                item.setIconState(node.mProperty);
                // Type 0 rows show the URL as subtitle and type 1 rows none; a node of any other
                // type gets only the shared settings above, with no title or item type set in this
                // loop.
                if (node.mType == 0) {
                    item.setTitle(node.mTitle);
                    item.setSubtitle(node.mUrl);
                    item.setItemType(node.mType);
                } else if (node.mType == 1) {
                    item.setTitle(node.mTitle);
                    item.setSubtitle((String) null);
                    item.setItemType(node.mType);
                }
                this.listView.addItem(item);
            }
            // hasData is set before refreshTheme because refreshTheme checks it, and the rows only
            // receive backgrounds and icons there.
            this.hasData = true;
            refreshTheme();
        }
    }

    /**
     * Builds a right-hand button drawable: type "add" or "open" picks the icon and label, while
     * any other type or a null provider returns null. State 0 gets no background; every other
     * state, 1 and 2 in refreshTheme, gets the pressed background.
     */
    private RightIconDrawable createRightIcon(String type, int state) {
        RightIconDrawable rrd = null;
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        if (type != null && provider != null) {
            Drawable bg = provider.getDrawable("bookmark_item_righticon_pressed_bg.9.png");
            if ("add".equals(type)) {
                Drawable defaultIcon = provider.getDrawable("bookmark_item_add.png");
                ThemeManager.getInstance().getResourceProvider();
                String defaultText = ResourceProvider.getString(1166);
                if (state == 0) {
                    rrd = new RightIconDrawable(this, null, defaultIcon, defaultText);
                } else {
                    rrd = new RightIconDrawable(this, bg, defaultIcon, defaultText);
                }
            } else if ("open".equals(type)) {
                Drawable openIcon = provider.getDrawable("bookmark_item_open.png");
                ThemeManager.getInstance().getResourceProvider();
                String openText = ResourceProvider.getString(1167);
                if (state == 0) {
                    rrd = new RightIconDrawable(this, null, openIcon, openText);
                } else {
                    rrd = new RightIconDrawable(this, bg, openIcon, openText);
                }
            }
            if (rrd != null) {
                // Bottom padding reuses the top dimension. updateBounds comes last because width
                // and height are computed from the padding, interval, text size and icon set here.
                rrd.setPadding(this.mContext.getResources().getDimensionPixelSize(R.dimen.bookmark_item_righticon_padding_left), this.mContext.getResources().getDimensionPixelSize(R.dimen.bookmark_item_righticon_padding_top), this.mContext.getResources().getDimensionPixelSize(R.dimen.bookmark_item_righticon_padding_right), this.mContext.getResources().getDimensionPixelSize(R.dimen.bookmark_item_righticon_padding_top));
                rrd.setInterval(this.mContext.getResources().getDimensionPixelSize(R.dimen.bookmark_item_righticon_interval));
                rrd.setTextColor(ResourceProvider.getColor("bookmark_item_righticon_text_color"));
                rrd.setTextSize(this.mContext.getResources().getDimension(R.dimen.bookmark_item_righticon_text_size));
                rrd.updateBounds();
            }
        }
        return rrd;
    }

    @Override
    public final void onItemLongClick() {
    }

    @Override
    public final void onItemClick(ToolbarItem toolbarItem) {
        if (this.callback != null) {
            switch (toolbarItem.getItemId()) {
                case 40014:
                    this.callback.onWindowExitEvent(true);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final String getLabel() {
        switch (this.mode) {
            case 0:
                ThemeManager.getInstance().getResourceProvider();
                return ResourceProvider.getString(314);
            case 1:
                ThemeManager.getInstance().getResourceProvider();
                return ResourceProvider.getString(1161);
            default:
                return null;
        }
    }

    @Override
    public final void addItems(ToolbarItems items) {
        Context context = getContext();
        ThemeManager.getInstance().getResourceProvider();
        items.addItem(new ToolbarItem(context, 40014, null, null, ResourceProvider.getString(7)));
    }

    @Override
    public final void update() {
    }

    @Override
    public final void refreshTheme() {
        BookmarkIconItem item;
        if (this.hasData) {
            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
            if (provider != null && this.listView != null) {
                ItemStyle style = new ItemStyle();
                this.listView.setBackgroundDrawable(style.getListBackground());
                this.listView.setDivider(style.getDivider());
                this.listView.setDividerHeight(style.getDividerHeight());
                Drawable[] iconbg = style.getItemBackgrounds();
                int count = this.listView.getItemCount();
                Drawable leftIconBookmark = provider.getDrawable("bookmark_item_lefticon.png");
                Drawable leftIconFolder = provider.getDrawable("bookmark_folderitem_lefticon.png");
                Drawable moreDrawable = provider.getDrawable("folder_more.png");
                Drawable specialDir = provider.getDrawable("bookmark_dir_pad.png");
                Drawable specialPcDir = provider.getDrawable("bookmark_dir_pc.png");
                this.addIcons[0] = createRightIcon("add", 0);
                this.addIcons[1] = createRightIcon("add", 1);
                this.addIcons[2] = createRightIcon("add", 2);
                this.openIcons[0] = createRightIcon("open", 0);
                this.openIcons[1] = createRightIcon("open", 1);
                this.openIcons[2] = createRightIcon("open", 2);
                Drawable iconSeparator = provider.getDrawable("bookmark_item_righticon_separator.png");
                int paddingRight = style.getRightIconPadding(false);
                for (int i = 0; i < count; i++) {
                    BaseView baseView = this.listView.getItem(i);
                    // Rows at index 0 and 1 are skipped unless they are BookmarkIconItem; from
                    // index 2 on, each row is cast directly.
                    if ((i != 0 && i != 1) || (baseView instanceof BookmarkIconItem)) {
                        item = (BookmarkIconItem) baseView;
                        if (item != null) {
                            item.setBackgroundDrawable(iconbg);
                            int itemType = item.getItemType();
                            if (itemType == 0) {
                                item.setLeftIcon(leftIconBookmark);
                                ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
                                if (item != null && resourceProvider != null && this.callback != null) {
                                    // hasBookmark with title and icon key picks the open icons and
                                    // check state 1, otherwise the add icons and state 0;
                                    // ItemClickHandler reads this state on the next tap. The size
                                    // comes from the state-0 drawable, so an open icon 84 wide and
                                    // 36 high sizes the right icon 84 by 36.
                                    if (this.callback.hasBookmark(item.getTitle(), item.getIconKey())) {
                                        item.setRightIcons(this.openIcons, 0);
                                        item.setRightIconSize(((RightIconDrawable) this.openIcons[0]).getWidth(), ((RightIconDrawable) this.openIcons[0]).height);
                                        item.setCheckState(1);
                                    } else {
                                        item.setRightIcons(this.addIcons, 0);
                                        item.setRightIconSize(((RightIconDrawable) this.addIcons[0]).getWidth(), ((RightIconDrawable) this.addIcons[0]).height);
                                        item.setCheckState(0);
                                    }
                                }
                                // Slot 1 takes the separator drawable, after setRightIcons filled
                                // slot 0.
                                item.setRightIcon(iconSeparator, 1);
                                item.setRightIconSpacing(paddingRight);
                            } else if (itemType == 1) {
                                // Folder rows: icon state 3 picks bookmark_dir_pad, 2 picks
                                // bookmark_dir_pc, and any other value the plain folder icon; the
                                // right side shows only folder_more in slot 0.
                                if (item.getIconState() == 3) {
                                    item.setLeftIcon(specialDir);
                                } else if (item.getIconState() == 2) {
                                    item.setLeftIcon(specialPcDir);
                                } else {
                                    item.setLeftIcon(leftIconFolder);
                                }
                                item.setRightIconSpacing(style.getRightIconPadding(true));
                                item.setRightIconSize(moreDrawable.getIntrinsicWidth(), moreDrawable.getIntrinsicHeight());
                                item.setRightIcons(new Drawable[]{moreDrawable, null, null}, 0);
                            }
                        }
                    }
                }
                // The return header is themed even when setData has not attached it.
                if (this.loader != null) {
                    this.loader.applyTheme();
                }
            }
        }
    }

    @Override
    public final View getContentView() {
        return this;
    }

    @Override
    public final void setState(byte state) {
    }
}
