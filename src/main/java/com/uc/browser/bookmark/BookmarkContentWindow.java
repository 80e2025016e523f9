/*
 * Shows a bookmark folder as a list of BookmarkItemView rows under a BookmarkToolbar and passes
 * user actions to a BookmarkWindowCallback. createDivider builds the list, its Android adapter,
 * the toolbar and a vertical container, and the constructor then hands the callback to the list,
 * toolbar and footer. setItems clears the list and refills it through populateItems, which takes
 * rows from itemPool. applySkin then gives each row icons and colors by its level and node
 * property. The selection queries scan the list's children and skip any child that is not a
 * bookmark row.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.customview.BaseView;
import com.uc.customview.platformadapter.BaseView2AndroidAdapter;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ItemStyle;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public final class BookmarkContentWindow extends TitleBarWindow implements StateListener {
private BookmarkAnimatedList listView;
/**
 * Android view wrapping listView; the container lays out this adapter rather than the list itself,
 * and it carries the window background color.
 */
private BaseView2AndroidAdapter adapter;
private BookmarkToolbar toolbar3;
private LinearLayout container;
/**
 * Never added to the container; setItems installs it as the list's header view for every mode
 * except 0.
 */
private ReturnItemView footer;
/**
 * Field initializers run after the super constructor returns, so itemPool and handler are assigned
 * only then; the view fields have no initializer, so values createDivider stores during super()
 * are kept.
 */
private ObjectPool itemPool = new ItemPoolFactory(this);
private BookmarkWindowCallback callback4;
/**
 * Mode of the last setItems call; it starts at 0, so a first call with mode 0 already counts as a
 * reload of the same mode.
 */
private int mode;
/**
 * Created on the first refresh click.
 */
private Handler handler = null;

public BookmarkContentWindow(Context context, BookmarkWindowCallback bookmarkWindowCallback) {
    super(context, bookmarkWindowCallback);
    this.callback4 = bookmarkWindowCallback;
    // The list is created by the super constructor through createDivider().
    if (this.listView != null) {
        // Every listener setter receives the same object, because BookmarkWindowCallback extends
        // each of the listener interfaces.
        this.listView.setDataCallback(this.itemPool);
        this.listView.setItemChangeListener(this.callback4);
        this.listView.setItemListener(this.callback4);
        this.listView.setPositionListener(this.callback4);
        this.listView.setItemListener(this.callback4);
        this.listView.animateIn();
    }
    if (this.toolbar3 != null) {
        this.toolbar3.setListener(this.callback4);
    }
    if (this.footer != null) {
        this.footer.setListener(this.callback4);
    }
    refreshView();
}

protected final View createTitleBar() {
    return null;
}

/**
 * The views are built only while container is null; every call then adds the container to the base
 * layer and returns it.
 */
protected final View createDivider() {
    if (this.container == null) {
        if (this.listView == null) {
            this.listView = new BookmarkAnimatedList(this.mContext);
            this.listView.setLongClickable(false);
            this.listView.setStateListener(this);
            this.listView.setItemHeight((int) getContext().getResources().getDimension(R.dimen.bookmarkitem_height));
            this.adapter = new BaseView2AndroidAdapter(getContext());
            this.adapter.setBaseView(this.listView);
            this.toolbar3 = new BookmarkToolbar(getContext());
            this.container = new LinearLayout(getContext());
            ThemeManager.getInstance().getResources();
            // The toolbar row is as tall as a tab bar plus its cursor; for example, 48 px and 4 px
            // give a 52 px row.
            int tabBarHeight = ((int) ResourceProvider.getDimension(R.dimen.tabbar_height)) + ((int) ResourceProvider.getDimension(R.dimen.tabbar_cursor_height));
            this.container.setOrientation(1);
            // -1 is MATCH_PARENT: the toolbar spans the full width at tabBarHeight, and the
            // adapter below it takes the rest of the vertical container.
            this.container.addView(this.toolbar3.getView(), -1, tabBarHeight);
            this.container.addView(this.adapter, -1, -1);
            this.footer = new ReturnItemView();
        }
        refreshView();
    }
    getBaseLayer().addView(this.container, createDividerLayoutParams());
    return this.container;
}

/**
 * Adds up to four action items, ids 30014 to 30017, which onItemClick dispatches; 30016 is left
 * out in the international version, so that version shows three items.
 */
protected final void addToolbarItems(ToolbarItems toolbarItems) {
    Context context = this.mContext;
    ThemeManager.getInstance().getResources();
    toolbarItems.addItem(new ToolbarItem(context, 30014, null, null, ResourceProvider.getString(350)));
    context = this.mContext;
    ThemeManager.getInstance().getResources();
    toolbarItems.addItem(new ToolbarItem(context, 30015, null, null, ResourceProvider.getString(351)));
    if (!SettingModel.isInternationalVersion()) {
        context = this.mContext;
        ThemeManager.getInstance().getResources();
        toolbarItems.addItem(new ToolbarItem(context, 30016, null, null, ResourceProvider.getString(353)));
    }
    context = this.mContext;
    ThemeManager.getInstance().getResources();
    toolbarItems.addItem(new ToolbarItem(context, 30017, null, null, ResourceProvider.getString(357)));
}

/**
 * Maps each toolbar id from addToolbarItems to one callback action; any other id is ignored.
 */
public final void onItemClick(ToolbarItem toolbarItem) {
    switch (toolbarItem.getItemId()) {
        case 30014:
            this.callback4.onShareClick();
            return;
        case 30015:
            this.callback4.onRenameClick();
            return;
        case 30016:
            this.callback4.onDeleteClick2();
            return;
        case 30017:
            // The no-argument Handler binds to the looper of the thread that first clicks, so the
            // theme refresh runs on that thread after the current click handling returns.
            if (this.handler == null) {
                this.handler = new Handler();
            }
            this.handler.post(new RefreshRunnable(this));
            return;
        default:
            return;
    }
}

public final int getScrollPosition() {
    return this.listView.getScrollOffset();
}

public final void onLayerReady() {
    super.onLayerReady();
    refreshView();
}

/**
 * Restyles the list rows, then the footer and the toolbar; each step is skipped while its view has
 * not been built.
 */
private void refreshView() {
    applySkin();
    if (this.footer != null) {
        this.footer.applyTheme();
    }
    if (this.toolbar3 != null) {
        this.toolbar3.refreshTheme();
    }
}

/**
 * startScroll takes a distance, so the target is turned into a delta from the current offset: at
 * offset 120, a target of 300 scrolls by 180, and a target below the offset gives a negative
 * delta.
 */
public final void setScrollPosition(int position) {
    this.listView.startScroll(position - this.listView.getScrollOffset(), false);
}

/**
 * Loads one set of drawables and colors and shares it across all rows, picking each row's icons by
 * its level and node property; it does nothing before the list exists.
 */
private void applySkin() {
    if (this.listView != null) {
        ResourceProvider resources = ThemeManager.getInstance().getResources();
        this.adapter.setBackgroundColor(ResourceProvider.getColor("skin_window_background_color"));
        ItemStyle itemStyle = new ItemStyle();
        this.listView.setBackgroundDrawable(itemStyle.getListBackground());
        this.listView.setDivider(itemStyle.getDivider());
        this.listView.setDividerHeight(itemStyle.getDividerHeight());
        if (this.listView.getBaseHeaderView() != null) {
            this.listView.getBaseHeaderView().applyTheme();
        }
        Drawable[] itemBackgrounds = itemStyle.getItemBackgrounds();
        int count = this.listView.getItemCount();
        Drawable[] checkboxDrawables = new Drawable[3];
        checkboxDrawables[0] = resources.getDrawable("filemanager_checkbox_normal.png");
        checkboxDrawables[1] = null;
        checkboxDrawables[2] = resources.getDrawable("filemanager_checkbox_selected.png");
        Drawable folderIcon = resources.getDrawable("bookmark_folderitem_lefticon.png");
        Drawable[] dragButtonDrawables = new Drawable[3];
        dragButtonDrawables[0] = resources.getDrawable("bookmarkitem_drag_button.png");
        dragButtonDrawables[1] = resources.getDrawable("bookmarkitem_drag_button_pressed.png");
        dragButtonDrawables[2] = null;
        Drawable[] editButtonDrawables = new Drawable[3];
        editButtonDrawables[0] = resources.getDrawable("edit_bookmark_icon.png");
        editButtonDrawables[1] = resources.getDrawable("edit_bookmark_icon_pressed.png");
        editButtonDrawables[2] = null;
        Drawable moreIcon = resources.getDrawable("folder_more.png");
        Drawable padDirIcon = resources.getDrawable("bookmark_dir_pad.png");
        Drawable pcDirIcon = resources.getDrawable("bookmark_dir_pc.png");
        int textColor = itemStyle.getTextColor(false);
        int subtextColor = itemStyle.getSubtextColor();
        int index = 0;
        while (index < count) {
            // The first entry may be a header view rather than a bookmark item.
            if (index == 0 && !(this.listView.getChildAt(index) instanceof BookmarkItemView)) {
                index++;
            } else {
                // Past position 0 every child is cast directly, so only the first position may
                // hold a non-row view.
                BookmarkItemView bookmarkItemView = (BookmarkItemView) this.listView.getChildAt(index);
                if (bookmarkItemView != null) {
                    bookmarkItemView.setBackgroundDrawable(itemBackgrounds);
                    // populateItems copies the node type into the level: 0 for a bookmark and 1
                    // for a folder. Rows of any other level get only a background and an offset
                    // provider.
                    int type = bookmarkItemView.getLevel();
                    if (type == 0) {
                        bookmarkItemView.setLeftIcons(checkboxDrawables);
                        bookmarkItemView.setRightIcons(dragButtonDrawables, 0);
                        bookmarkItemView.setRightIcons(editButtonDrawables, 1);
                        bookmarkItemView.setTitleColor(0, textColor);
                        bookmarkItemView.setTitleColor(1, textColor);
                        bookmarkItemView.setSubtitleColor(0, subtextColor);
                        bookmarkItemView.setSubtitleColor(1, subtextColor);
                    } else if (type == 1) {
                        // Folders with property 3 or 2 get only a directory icon and the more
                        // icon; other folders get a checkbox, the folder icon, the drag and edit
                        // buttons and the more icon.
                        if (bookmarkItemView.getNodeProperty() == 3) {
                            bookmarkItemView.setLeftIcon(padDirIcon, 0);
                            bookmarkItemView.setRightIcon(moreIcon, 0);
                        } else if (bookmarkItemView.getNodeProperty() == 2) {
                            bookmarkItemView.setLeftIcon(pcDirIcon, 0);
                            bookmarkItemView.setRightIcon(moreIcon, 0);
                        } else {
                            bookmarkItemView.setLeftIcons(checkboxDrawables, 0);
                            bookmarkItemView.setLeftIcon(folderIcon, 1);
                            bookmarkItemView.setRightIcons(dragButtonDrawables, 0);
                            bookmarkItemView.setRightIcons(editButtonDrawables, 1);
                            bookmarkItemView.setRightIcon(moreIcon, 2);
                        }
                        // Folders use the true text color variant, while bookmarks use the false
                        // one from textColor.
                        bookmarkItemView.setTitleColor(0, itemStyle.getTextColor(true));
                        bookmarkItemView.setTitleColor(1, itemStyle.getTextColor(true));
                        bookmarkItemView.setSubtitleColor(0, subtextColor);
                        bookmarkItemView.setSubtitleColor(1, subtextColor);
                    }
                    bookmarkItemView.setOffsetProvider(this.listView);
                }
                index++;
            }
        }
        // The list is laid out once after the whole pass, not once per row.
        this.listView.reLayout();
    }
}

public final void exitEditMode() {
    this.listView.setEditMode(false);
    if (this.toolbar3 != null) {
        this.toolbar3.clearAnimations();
    }
}

public final void applyTheme() {
    applySkin();
}

/**
 * Sets the selected flag on each BookmarkItemView child, with the header excluded by the type
 * check, then requests a single redraw after the loop.
 */
public final void selectAll() {
    if (this.listView != null) {
        int count = this.listView.getItemCount();
        for (int i = 0; i < count; i++) {
            BaseView itemView = this.listView.getChildAt(i);
            if (itemView instanceof BookmarkItemView) {
                ((BookmarkItemView) itemView).setSelectedFlag(true);
            }
        }
        this.listView.callInvalidate();
    }
}

public final void deselectAll() {
    if (this.listView != null) {
        int count = this.listView.getItemCount();
        for (int i = 0; i < count; i++) {
            BaseView itemView = this.listView.getChildAt(i);
            if (itemView instanceof BookmarkItemView) {
                ((BookmarkItemView) itemView).setSelectedFlag(false);
            }
        }
        this.listView.callInvalidate();
    }
}

/**
 * Passes the value to the toolbar as its selected count.
 */
public final void setPanelIndex(int index) {
    this.toolbar3.setSelectedCount(index);
}

/**
 * Appends one pooled row per BookmarkNode in iteration order, then enables sorting and restyles. A
 * null or empty collection only disables sorting, which leaves the list that setItems already
 * cleared empty.
 */
private void populateItems(Collection collection) {
    if (collection == null || collection.size() <= 0) {
        if (this.toolbar3 != null) {
            this.toolbar3.disableSort();
        }
        return;
    }
    ThemeManager.getInstance().getResources();
    // Dimensions are read once per fill; sizes are truncated to int while paddings are rounded.
    int titleSize = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_title);
    int descSize = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_desc);
    int mgntPaddingLeft = Math.round(ResourceProvider.getDimension(R.dimen.bookmarkmgntitem_paddingleft));
    int mgntPaddingTop = Math.round(ResourceProvider.getDimension(R.dimen.bookmarkmgntitem_paddingtop));
    int mgntPaddingRight = Math.round(ResourceProvider.getDimension(R.dimen.bookmarkmgntitem_paddingright));
    int mgntPaddingBottom = Math.round(ResourceProvider.getDimension(R.dimen.bookmarkmgntitem_paddingbottom));
    int mgntIconMargin = (int) ResourceProvider.getDimension(R.dimen.bookmarkmgntitem_lefticon_margin);
    int checkboxWidth = (int) ResourceProvider.getDimension(R.dimen.bookmarkmgntitem_checkbox_width);
    int itemPaddingLeft = Math.round(ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingleft));
    int itemPaddingTop = Math.round(ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingtop));
    int itemPaddingRight = Math.round(ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingright));
    int itemPaddingBottom = Math.round(ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingbottom));
    int iconMargin = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_lefticon_margin);
    int favIconSize = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_fav_icon_size);
    this.listView.setExtent(-itemPaddingRight);
    Iterator it = collection.iterator();
    int index = 0;
    while (it.hasNext()) {
        BookmarkNode bookmarkNode = (BookmarkNode) it.next();
        BookmarkItemView bookmarkItemView = (BookmarkItemView) this.itemPool.take();
        bookmarkItemView.reset();
        bookmarkItemView.enableFadeBackground();
        // The row stores the node key as its index and its list position as its offset, so three
        // nodes get offsets 0, 1 and 2 whatever their keys.
        bookmarkItemView.setIndex(bookmarkNode.mKey);
        int nextIndex = index + 1;
        bookmarkItemView.setOffset(index);
        bookmarkItemView.setGroup(bookmarkNode.mParentKey);
        bookmarkItemView.setTitleSize(titleSize);
        bookmarkItemView.setSubtitleSize(descSize);
        bookmarkItemView.setLongClickable(false);
        bookmarkItemView.setNodeProperty(bookmarkNode.mProperty);
        // Rows with property 3 or 2 use the item paddings and a favicon-sized first left icon; all
        // other rows use the management paddings and a checkbox-sized first icon.
        if (bookmarkItemView.getNodeProperty() == 3 || bookmarkItemView.getNodeProperty() == 2) {
            bookmarkItemView.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);
            bookmarkItemView.setLeftIconSpacing(iconMargin);
            bookmarkItemView.setLeftPadding(iconMargin);
            bookmarkItemView.setLeftIconSize(0, favIconSize, favIconSize);
        } else {
            bookmarkItemView.setPadding(mgntPaddingLeft, mgntPaddingTop, mgntPaddingRight, mgntPaddingBottom);
            bookmarkItemView.setLeftIconSpacing(mgntIconMargin);
            bookmarkItemView.setLeftPadding(mgntIconMargin);
            bookmarkItemView.setLeftIconSize(0, checkboxWidth, checkboxWidth);
            // Folders among these rows also get a favicon-sized second icon, and their left
            // padding is overwritten with iconMargin.
            if (bookmarkNode.mType == 1) {
                bookmarkItemView.setLeftIconSize(1, favIconSize, favIconSize);
                bookmarkItemView.setLeftPadding(iconMargin);
            }
        }
        // Type 0 nodes show a title and URL, and type 1 nodes show only a title; nodes of any
        // other type get neither a title nor a level.
        if (bookmarkNode.mType == 0) {
            bookmarkItemView.setTitle(bookmarkNode.mTitle);
            bookmarkItemView.setSubtitle(bookmarkNode.mUrl);
            bookmarkItemView.setLevel(bookmarkNode.mType);
            bookmarkItemView.setSelectableFlag(true);
        } else if (bookmarkNode.mType == 1) {
            bookmarkItemView.setTitle(bookmarkNode.mTitle);
            bookmarkItemView.setLevel(bookmarkNode.mType);
            // Folders with property 3 or 2 cannot be selected and have their layout disabled.
            if (bookmarkItemView.getNodeProperty() == 3 || bookmarkItemView.getNodeProperty() == 2) {
                bookmarkItemView.setSelectableFlag(false);
                bookmarkItemView.disableLayout();
            } else {
                bookmarkItemView.setSelectableFlag(true);
            }
        }
        this.listView.addItem(bookmarkItemView);
        index = nextIndex;
    }
    if (this.toolbar3 != null) {
        this.toolbar3.enableSort();
    }
    // applySkin runs last so the newly added rows get their icons and colors.
    applySkin();
}

/**
 * Replaces all rows with the given collection; mode 0 shows no header, and any other mode shows
 * footer as the header view.
 */
public final void setItems(Collection collection, int mode) {
    if (this.listView != null) {
        // Reloading the same mode keeps the current scroll state.
        boolean sameMode = false;
        if (mode == this.mode) {
            sameMode = true;
        }
        this.mode = mode;
        if (sameMode) {
            // The scroll is saved before removeAllItems and restored only after reLayout, so it is
            // applied to the rebuilt list.
            this.listView.saveScroll();
        }
        this.listView.removeAllItems();
        if (mode == 0) {
            if (this.listView != null) {
                this.listView.setBaseHeaderView(null);
            }
            populateItems(collection);
        } else {
            if (this.listView != null) {
                this.listView.setBaseHeaderView(this.footer);
            }
            populateItems(collection);
        }
        this.listView.reLayout();
        if (sameMode) {
            this.listView.restoreScroll();
        }
        postInvalidate();
    }
}

public final void resetPanel() {
    this.toolbar3.resetSelection();
}

public final void setItemSelected(int index) {
    if (this.listView != null) {
        this.listView.setCurrentIndex(index);
    }
}

/**
 * Returns 0 until the list exists.
 */
public final int getContentHeight() {
    return this.listView != null ? this.listView.getOffsetY() : 0;
}

/**
 * Shows the path text in the footer once the footer is built.
 */
public final void setTitle4(String str) {
    if (this.footer != null) {
        this.footer.setPath(str);
    }
}

/**
 * Counts rows that are selected and whose property is neither 3 nor 2; the negated condition below
 * reads exactly that, and non-row children are skipped.
 */
public final int getSelectedCount() {
    int i = 0;
    int count = this.listView.getItemCount();
    int selected = 0;
    while (i < count) {
        BaseView itemView = this.listView.getChildAt(i);
        if (itemView instanceof BookmarkItemView) {
            BookmarkItemView bookmarkItemView = (BookmarkItemView) itemView;
            if (!(bookmarkItemView.getNodeProperty() == 3 || bookmarkItemView.getNodeProperty() == 2 || !bookmarkItemView.isSelected())) {
                selected++;
            }
        }
        i++;
    }
    return selected;
}

/**
 * Counts only rows that are selected, of level 1 and of property 1, so a selected level 0 row
 * never adds to the count.
 */
public final int getSelectedFileCount() {
    int i = 0;
    int count = this.listView.getItemCount();
    int selected = 0;
    while (i < count) {
        BaseView itemView = this.listView.getChildAt(i);
        if (itemView instanceof BookmarkItemView) {
            BookmarkItemView bookmarkItemView = (BookmarkItemView) itemView;
            if (bookmarkItemView.isSelected() && bookmarkItemView.getLevel() == 1 && bookmarkItemView.getNodeProperty() == 1) {
                selected++;
            }
        }
        i++;
    }
    return selected;
}

/**
 * Selects every row whose index is found in vector. contains compares by equals, so vector must
 * hold Integer values like those getSelectedKeys returns. A null or empty vector changes nothing.
 */
public final void selectKeys(Vector vector) {
    if (vector != null && vector.size() != 0) {
        int count = this.listView.getItemCount();
        for (int i = 0; i < count; i++) {
            BaseView itemView = this.listView.getChildAt(i);
            if (itemView instanceof BookmarkItemView) {
                BookmarkItemView bookmarkItemView = (BookmarkItemView) itemView;
                if (vector.contains(bookmarkItemView.getIndex())) {
                    bookmarkItemView.setSelectedFlag(true);
                }
            }
        }
    }
}

/**
 * Toggles only the first row whose index equals key, then stops, so an unselected row becomes
 * selected; no redraw is requested.
 */
public final void deselectKey(int key) {
    int count = this.listView.getItemCount();
    for (int i = 0; i < count; i++) {
        BaseView itemView = this.listView.getChildAt(i);
        if (itemView instanceof BookmarkItemView) {
            BookmarkItemView bookmarkItemView = (BookmarkItemView) itemView;
            if (key == bookmarkItemView.getIndex()) {
                bookmarkItemView.toggleSelected();
                return;
            }
        }
    }
}

/**
 * Collects, in list order, the index of each selected row as an Integer, leaving out rows with
 * property 3 or 2.
 */
public final Vector getSelectedKeys() {
    Vector vector = new Vector();
    int count = this.listView.getItemCount();
    for (int i = 0; i < count; i++) {
        BaseView itemView = this.listView.getChildAt(i);
        if (itemView instanceof BookmarkItemView) {
            BookmarkItemView bookmarkItemView = (BookmarkItemView) itemView;
            if (bookmarkItemView.isSelected()) {
                if (!(bookmarkItemView.getNodeProperty() == 3 || bookmarkItemView.getNodeProperty() == 2)) {
                    vector.add(Integer.valueOf(bookmarkItemView.getIndex()));
                }
            }
        }
    }
    return vector;
}

public final int getItemCount() {
    return this.listView.getItemCount();
}

public final void setToolbarVisible(boolean z) {
    this.toolbar3.setSelectAll(z);
}

/**
 * Only state 2 from the list is handled: it asks the callback to exit the window.
 */
public final void onStateChanged(int state) {
    if (state == 2) {
        this.callback4.onWindowExitEvent(true);
    }
}
}
