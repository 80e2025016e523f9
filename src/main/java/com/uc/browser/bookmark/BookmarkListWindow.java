/*
 * Hosts the bookmark list for one folder at a time and the toolbar beneath it. setBookmarks clears
 * the list, takes pooled item views from BookmarkItemFactory, fills them from each node by type
 * and property, and keeps the scroll position when the same flag is loaded again. refreshTheme
 * then applies icons, backgrounds and colours to the items already in the list. Flag 0 loads
 * without the ReturnItemView header and any other flag loads with it. Toolbar clicks, login clicks
 * and state changes go to the one callback, and the guide panels are created only when first
 * requested.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.IField;
import com.uc.browser.cloudsync.CloudSyncToolbarItem;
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

/**
 * Bookmark list window. It fills a BookmarkListView from BookmarkNode collections, reuses item
 * views through a pool, and supplies the toolbar items and their clicks. One BookmarkListCallback
 * receives every event.
 */
public final class BookmarkListWindow extends BaseView2AndroidAdapter implements LoginListener, ToolbarView
{
    /**
     * Flag of the last setBookmarks call; it starts at 0, so a first load with flag 0 already
     * counts as the same flag and saves and restores scroll.
     */
    private int selectedIndex;
    
    @IField("mBookmarkList")
    private BookmarkListView listView;
    
    /**
     * Header shown above the items for nonzero flags; setKeyword and setDataChangeListener act on
     * it.
     */
    private ReturnItemView dataSource;
    
    private BookmarkListCallback callback;
    
    /**
     * Pool the list draws item views from; it is also handed to the list as its data callback.
     */
    private ObjectPool itemFactory = new BookmarkItemFactory(this);
    
    /** 云同步工具栏提示 */
    private CloudSyncToolbarItem hintView = null;
    
    /** 工具栏添加按钮 */
    private ToolbarItem addItem = null;
    
    /** Guide view */
    private CloudSyncGuideView firstPanel = null;
    private CloudSyncGuideView secondPanel = null;
    /**
     * Panels are created lazily by their getters and left null until then, so refreshTheme
     * refreshes only those already requested.
     */
    private RecoverGuideView extraPanel = null;
    
    /** 禁用 */
    private boolean enabled = true;

    /**
     * BookmarkWebIconItemView reads this when it sizes a lazily loaded website icon.
     */
    int iconSize;
    
    /**
     * Create a new instance.
     */
    public BookmarkListWindow(Context context, BookmarkListCallback bookmarkCallback)
    {
        super(context);
        
        callback = bookmarkCallback;
        
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        // Read once here; BookmarkWebIconItemView sizes lazily loaded icons from this value.
        iconSize = (int) provider.getDimension(R.dimen.bookmarkitem_fav_icon_size);
        
        listView = new BookmarkListView(getContext());
        listView.setLoginListener(this);
        listView.setState(1);
        listView.setDataCallback(itemFactory);
        listView.setItemHeight((int) getContext().getResources().getDimension(R.dimen.bookmarkitem_height));
        listView.setListener(callback);
        dataSource = new ReturnItemView();
        setBaseView(listView);
    }

    /**
     * Passes the count straight to the list's setState, the same call the constructor makes with
     * 1.
     */
    public final void setSpanCount(int count)
    {
        listView.setState(count);
    }

    public final void refresh()
    {
        listView.performRefresh();
    }

    public final void setItemClickListener(ItemChangeListener listener)
    {
        listView.setItemChangeListener(listener);
    }

    public final void setItemLongClickListener(ItemCommandListener listener)
    {
        listView.setActionListener(listener);
    }

    public final void setDataChangeListener(ReturnListener listener)
    {
        dataSource.setListener(listener);
    }

    private void fillItems(Collection nodes)
    {
        // A null or empty collection adds no items and puts the list in edit mode instead; the
        // theme pass below is then skipped.
        if (nodes == null || nodes.size() == 0)
        {
            listView.setEditMode(true);
        }
        else
        {
            ResourceProvider resProvider = ThemeManager.getInstance().getResourceProvider();
            // Sizes and drawables are read once per fill and shared by all items.
            int titleSize = (int) resProvider.getDimension(R.dimen.bookmarkitem_title);
            int descSize = (int) resProvider.getDimension(R.dimen.bookmarkitem_desc);
            int itemPaddingL = Math.round(resProvider.getDimension(R.dimen.bookmarkitem_paddingleft));
            int itemPaddingT = Math.round(resProvider.getDimension(R.dimen.bookmarkitem_paddingtop));
            int itemPaddingR = Math.round(resProvider.getDimension(R.dimen.bookmarkitem_paddingright));
            int itemPaddingB = Math.round(resProvider.getDimension(R.dimen.bookmarkitem_paddingbottom));
            int iconMargin = (int) resProvider.getDimension(R.dimen.bookmarkitem_lefticon_margin);
            int iconSize = (int) resProvider.getDimension(R.dimen.bookmarkitem_fav_icon_size);
            Drawable bookmarkIcon = resProvider.getDrawable("bookmark_item_lefticon.png");
            Drawable folderIcon = resProvider.getDrawable("bookmark_folderitem_lefticon.png");
            Drawable syncFolderIcon = resProvider.getDrawable("bookmark_dir_pad.png");
            Drawable desktopFolderIcon = resProvider.getDrawable("bookmark_dir_pc.png");
            Iterator it = nodes.iterator();
            
            while (it.hasNext())
            {
                BookmarkNode node = (BookmarkNode) it.next();
                // Items come from the pool, so reset clears leftover state and re-arms the lazy
                // icon load in BookmarkWebIconItemView.
                BookmarkWebIconItemView itemView = (BookmarkWebIconItemView) itemFactory.take();
                itemView.reset();
                itemView.enableFadeBackground();
                // Index holds the node key and group holds the parent key.
                itemView.setIndex(node.mKey);
                itemView.setGroup(node.mParentKey);
                itemView.setTitleSize(titleSize);
                itemView.setSubtitleSize(descSize);
                itemView.setPadding(itemPaddingL, itemPaddingT, itemPaddingR, itemPaddingB);
                itemView.setLeftIconSpacing(iconMargin);
                itemView.setLeftPadding(iconMargin);
                itemView.setLeftIconSize(0, iconSize, iconSize);
                itemView.setNodeProperty(node.mProperty);
                itemView.setTitle2(node.mDeviceTypeName);

                // Type 0 gets title, URL subtitle and the bookmark icon; type 1 gets a title and
                // an icon chosen by property 3, 2 or anything else; other types keep only the
                // fields set above.
                if (node.mType == 0)
                {
                    itemView.setTitle(node.mTitle);
                    itemView.setSubtitle(node.mUrl);
                    itemView.setLevel(node.mType);
                    itemView.setLeftIcon(bookmarkIcon);
                }
                else if (node.mType == 1)
                {
                    itemView.setTitle(node.mTitle);
                    itemView.setLevel(node.mType);
                    
                    if (node.mProperty == 3)
                    {
                        itemView.setLeftIcon(syncFolderIcon);
                    }
                    else if (node.mProperty == 2)
                    {
                        itemView.setLeftIcon(desktopFolderIcon);
                    }
                    else
                    {
                        itemView.setLeftIcon(folderIcon);
                    }
                }
                listView.addItem(itemView);
            }
            // 刷新皮肤
            refreshTheme();
        }
    }

    /**
     * Used for nonzero flags: sets the ReturnItemView header before the items are filled.
     */
    private void setDataAndLoad(Collection list)
    {
        listView.setBaseHeaderView(dataSource);
        fillItems(list);
    }

    /**
     * Used for flag 0: clears the header before the items are filled.
     */
    private void loadItemsNoSource(Collection list)
    {
        listView.setBaseHeaderView((BaseView) null);
        fillItems(list);
    }

    /**
     * Returns the list's scroll offset, or 0 when there is no list; scrollToPosition takes a value
     * on the same scale.
     */
    public final int getCount()
    {
        return listView == null ? 0 : listView.getScrollOffset();
    }
    public final void scrollToPosition(int pos)
    {
        if (listView != null)
        {
            // The difference between the target and the current offset is passed, so startScroll
            // moves by a relative amount: target 300 at offset 120 scrolls by 180.
            listView.startScroll(pos - listView.getScrollOffset(), false);
        }
    }

    public final void addItemView(BaseView baseView)
    {
        listView.setHeaderView(baseView);
    }

    public final void setBookmarks(Collection nodes, int flag)
    {
        boolean isSameFlag = false;
        listView.setEditMode(false);
        listView.setCurrentIndex(flag);        
        
        String flagString = "" + flag; 
        if (listView != null)
        {
            // Same flag as the previous load means the same folder is being refreshed.
            if (flag == selectedIndex)
            {
                isSameFlag = true;
            }
             selectedIndex = flag;
            if (isSameFlag)
            {
                // Scroll is saved before the items are removed and restored after reLayout, so
                // reloading the same flag keeps the position; a different flag does not restore
                // it.
                listView.saveScroll();
            }
            listView.removeAllItems();
            if (flag == 0)
            {
                loadItemsNoSource(nodes);
            }
            else
            {
                setDataAndLoad(nodes);
            }
            listView.reLayout();
            if (isSameFlag)
            {
                listView.restoreScroll();
                listView.callInvalidate();
            }
            postInvalidate();
        }
    }

    public final void setKeyword(String key)
    {
        // The keyword becomes the header's path text.
        dataSource.setPath(key);
    }

    @Override
    public final String getLabel()
    {
        return ThemeManager.getInstance().getResourceProvider().getString(314);
    }

    @Override
    public final void addItems(ToolbarItems toolBar)
    {
        Context context = getContext();
        String addLabel = ThemeManager.getInstance().getResourceProvider().getString(320);
        // These ids must match the cases in onItemClick: 30006 calls onEditRequested, 30003 calls
        // onNewFolder, 40014 calls onWindowExitEvent.
        // The sync hint is item 30006: a click is an edit request, and BookmarkLoader sets its
        // text and icon as a sync runs.
        hintView = CloudSyncToolbarItem.create(context, "immediatelysync.png", ThemeManager.getInstance().getResourceProvider().getString(1387));
        hintView.setItemId(30006);
        toolBar.addItem(hintView);
        addItem = new ToolbarItem(context, 30003, null, null, addLabel);
        toolBar.addItem(addItem);
        String quitLabel = ThemeManager.getInstance().getResourceProvider().getString(7);
        toolBar.addItem(new ToolbarItem(context, 40014, null, null, quitLabel));
    }

    @Override
    public final void update()
    {

    }

    public final void setHintVisible(boolean visible)
    {
        if (hintView != null)
        {
            // INVISIBLE rather than GONE, so the hint keeps its layout space in the toolbar.
            hintView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
    
    public final void setToolbarItemVisible(boolean visible)
    {
        if (addItem != null)
        {
            addItem.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
    
    public final void clearSelection()
    {
        if (listView != null)
        {
            listView.clearSelection();
        }
    }

    @Override
    public final void refreshTheme()
    {
        if (listView != null)
        {
            ResourceProvider resProvider = ThemeManager.getInstance().getResourceProvider();
            // A fresh ItemStyle is created for each refresh, so divider, backgrounds and colours
            // come from the current theme.
            ItemStyle style = new ItemStyle();
            listView.setDivider(style.getDivider());
            Drawable[] backgrounds = style.getBackgrounds();
            listView.setBackgroundDrawable(style.getBackground());
            if (listView.getBaseHeaderView() != null)
            {
                listView.getBaseHeaderView().applyTheme();
            }
            int count = listView.getChildCount();
            Drawable bookmarkIcon = resProvider.getDrawable("bookmark_item_lefticon.png");
            Drawable folderIcon = resProvider.getDrawable("bookmark_folderitem_lefticon.png");
            Drawable moreFolderIcon = resProvider.getDrawable("folder_more.png");
            Drawable syncFolderIcon = resProvider.getDrawable("bookmark_dir_pad.png");
            Drawable desktopFolderIcon = resProvider.getDrawable("bookmark_dir_pc.png");
            // Bookmarks use the state value for false and folders the one for true.
            int textColor = style.getStateValue(false);
            int subtextColor = style.getSubtextColor();
            for (int i = 0; i < count; i++)
            {
                BaseView childView = listView.getChildAt(i);
                // 前两个子视图可能是表头，不是书签项时跳过
                if ((i == 0 || i == 1) && !(childView instanceof BookmarkItemView))
                {
                    continue;
                }
                BookmarkItemView view = (BookmarkItemView) childView;
                if (view != null)
                {
                    view.setBackgroundDrawable(backgrounds);
                    // Level was set to the node type in fillItems, so it decides which icon and
                    // colours apply.
                    int type = view.getLevel();
                    if (type == 0)
                    {
                        view.setLeftIcon(bookmarkIcon);
                        view.setTitleColor(0, textColor);
                        view.setTitleColor(1, textColor);
                        view.setSubtitleColor(0, subtextColor);
                        view.setSubtitleColor(1, subtextColor);
                    }
                    else if (type == 1)
                    {
                        if (view.getNodeProperty() == 3)
                        {
                            view.setLeftIcon(syncFolderIcon);
                        }
                        else if (view.getNodeProperty() == 2)
                        {
                            view.setLeftIcon(desktopFolderIcon);
                        }
                        else
                        {
                            view.setLeftIcon(folderIcon);
                        }
                        view.setTitleColor(0, style.getStateValue(true));
                        view.setTitleColor(1, style.getStateValue(true));
                        view.setSubtitleColor(0, subtextColor);
                        view.setSubtitleColor(1, subtextColor);
                        // Only folders get the right-hand arrow icon.
                        view.setRightIcon(moreFolderIcon, 0);
                    }

                }
            }
            if (dataSource != null)
            {
                dataSource.applyTheme();
            }

            if (listView != null)
            {
                listView.refreshDefaultItems();
            }

            if (firstPanel != null)
            {
                firstPanel.refresh();
            }
            if (secondPanel != null)
            {
                secondPanel.refresh();
            }

            if (extraPanel != null)
            {
                extraPanel.refresh();
            }

        }
    }

    @Override
    public final void setState(byte toState)
    {
        // Only state 0 does anything: it asks the callback for a sync.
        switch (toState)
        {
            case 0:
                if (callback != null)
                {
                    callback.onSyncRequested();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onItemLongClick()
    {

    }

    @Override
    public final void onItemClick(ToolbarItem item)
    {
        switch (item.getItemId())
        {
            case 40014:
                callback.onWindowExitEvent(true);
                break;

            case 30003:
                callback.onNewFolder();
                break;

            case 30006:
                callback.onEditRequested();
                // Edit requests also record the menu stat "a65".
                StatsModel.addMenuStats("a65");
                break;

            default:
                break;
        }
    }
    
    @Override
    public final View getContentView() 
    {
        // The window is its own content view.
        return this;
    }

    public final void recycleItems()
    {
        if (listView != null)
        {
            listView.removeAllItems();
        }
    }

    public final void applyFilter(String filterKey) 
    {
        if (listView != null) 
        {
            // The filter key is passed to the list as its message.
            listView.setMessage(filterKey);
        }    
    }
    
    @Override
    public final void onLoginClick()
    {
        if (callback != null)
        {
            // A login click reaches the callback as a sync panel click.
            callback.onSyncPanelClick();
        }
    }

    public final CloudSyncGuideView getFirstPanel()
    {
        if (firstPanel == null)
        {
            // Created on first call and kept; mode 0 for the first panel and 1 for the second.
            firstPanel = new CloudSyncGuideView(this.mContext, 0);
        }
        return firstPanel;
    }

    public final CloudSyncGuideView getSecondPanel()
    {
        if (secondPanel == null)
        {
            secondPanel = new CloudSyncGuideView(this.mContext, 1);
        }
        return secondPanel;
    }

    public final void clearItems()
    {
        if (listView != null)
        {
            listView.finishRefresh();
        }
    }

    public final RecoverGuideView getExtraPanel()
    {
        if (extraPanel == null)
        {
            extraPanel = new RecoverGuideView(this.mContext);
        }
        return extraPanel;
    }

    public final CloudSyncToolbarItem getHintView()
    {
        return hintView;
    }

    public final void disable()
    {
        this.enabled = false;
    }

    public final boolean isAvailable()
    {
        return this.enabled;
    }
}
