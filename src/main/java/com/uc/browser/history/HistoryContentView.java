/*
 * Builds and swaps the history screen's content: an empty-state view, history grouped by date,
 * search results grouped by host, or a flat most-visited list. Each show method builds a new
 * container of HistoryItemView rows, calls clearViews to drop the previous one, wraps the new
 * container in a BaseView2AndroidAdapter and adds it as this layout's only child. The mode field
 * records which layout is showing, so refreshTheme can restyle the existing rows in place instead
 * of rebuilding them. Rows report clicks back to this object through onClick, which subclasses
 * override, and updateBookmarkStar then redraws the star icon for the clicked entry.
 */
package com.uc.browser.history;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.IconCache;
import com.uc.browser.IField;
import com.uc.customview.BaseView;
import com.uc.customview.EmptyExpandItem;
import com.uc.customview.ExpandableBar;
import com.uc.customview.ItemEventListener;
import com.uc.customview.ViewDragListener;
import com.uc.customview.iconbar.ExpandableGroupListView;
import com.uc.customview.platformadapter.BaseView2AndroidAdapter;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ItemStyle;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryContentView extends LinearLayout implements HistoryItemClickListener {
    /**
     * Values of mode; refreshTheme picks its restyling path by them, and MODE_DEFAULT stands for
     * the empty-state view.
     */
    private static final byte MODE_DEFAULT       = 0;
    private static final byte MODE_ORDERBYDATE  = 1;
    private static final byte MODE_MOSTVISITED   = 2;
    private static final byte MODE_SEARCHRESULT        = 3;
    /**
     * Shared layout parameters (-1 is MATCH_PARENT for both width and height) used for every view
     * added as this layout's child.
     */
    LinearLayout.LayoutParams adapterlp;

    /**
     * Adapter holding the date-grouped list; it is non-null only after showGroups, and
     * updateBookmarkStar checks it to decide whether to sync stars across the date sections.
     */
    @IField("orderByDateView")
    private BaseView2AndroidAdapter orderByDateView;
    /**
     * Adapter for search results grouped by host, set by showHistoryList.
     */
    private BaseView2AndroidAdapter listAdapter;
    /**
     * Adapter for the flat most-visited panel, set by showMostVisited.
     */
    private BaseView2AndroidAdapter mostVisitedAdapter;
    /**
     * Inflated empty-state layout; clearViews resets it to null, so the next showEmptyView
     * inflates a new one.
     */
    private View emptyView;
    /**
     * Whichever view was shown last; each show method makes it visible.
     */
    private View currentView;
    private byte mode = MODE_DEFAULT;
    /**
     * Row event listener handed to each new container at build time; setting it later does not
     * reach containers already built.
     */
    private ItemEventListener listener;
    
    /**
     * In compact mode rows get no bookmark star and containers get no drag listener.
     */
    private boolean compact = false;
    
    public HistoryContentView(Context context, boolean compact) {
        super(context);
        
        adapterlp = new LinearLayout.LayoutParams(-1, -1);
        this.compact = compact;
    }
    
    public final void setListener(ItemEventListener listener) {
        this.listener = listener;
    }
    
    
    /**
     * Shows a toast for the entry's bookmark state and sets its star icon to selected or default
     * to match isInBookmark as read at call time. When the date-grouped view is visible, every row
     * in it with the same title and subtitle (name and URL, set in buildSection) gets the new
     * icon, since matching is by text rather than by identity; otherwise only the clicked row
     * changes. HistoryWindow calls this after openHistoryItem.
     */
    protected final void updateBookmarkStar(HistoryItemView itemView) {
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        HistoryItemData historyItemData = itemView.getItem();
        boolean isInBookmark = historyItemData.isInBookmark();
        
        if (isInBookmark) {
            ToastManager.getInstance().showToast(rp.getString(338), 0);
        } else {
            ToastManager.getInstance().showToast(rp.getString(539), 0);
        }
        
        // find the same url in orderByDate category
        if(orderByDateView != null && orderByDateView.getVisibility() == View.VISIBLE) {
            // orderByDateView always wraps an ExpandableGroupListView, set in showGroups.
            ExpandableGroupListView c = (ExpandableGroupListView) orderByDateView.getBaseView();
            int count = c.getChildCount();
            for (int i = 0; i < count; i++) {
                BaseView uv = c.getChildAt(i);
                if (uv instanceof HistoryItemView) {
                    HistoryItemView historyItemView = (HistoryItemView)uv;
                    if (itemView.getTitle().equals(historyItemView.getTitle())
                            && itemView.getSubtitle().equals(historyItemView.getSubtitle())) {
                        if(isInBookmark) {
                            historyItemView.setRightIcon(rp.getDrawable( "bookmark_star_selected.png"));
                        } else {
                            historyItemView.setRightIcon(rp.getDrawable( "bookmark_star_default.png"));
                        }
                        // requestLayout so the row is measured and drawn again with the new icon.
                        historyItemView.requestLayout();
                    }
                }
            }
        } else {
            // change icon for the clicked item
            if(isInBookmark) {
                itemView.setRightIcon(rp.getDrawable( "bookmark_star_selected.png"));
            } else {
                itemView.setRightIcon(rp.getDrawable( "bookmark_star_default.png"));
            }
            itemView.requestLayout();
        }
    }
    
    /**
     * Fills the empty-state layout's image, title and description from the current theme; it does
     * nothing before the layout has been inflated. Called right after inflation and from
     * refreshTheme in the default mode.
     */
    private void updateEmptyView() {
        if (emptyView != null) {
            ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
            ImageView icon = (ImageView) emptyView.findViewById(R.id.historymanager_empty_view_image);
            icon.setImageDrawable(rp.getDrawable( "no_history.png"));
            
            TextView hint = (TextView) emptyView.findViewById(R.id.historymanager_empty_view_history_no_record);
            hint.setText(rp.getString(403));
            hint.setTextColor(ResourceProvider.getColor("history_empty_title_color"));
            
            hint = (TextView) emptyView.findViewById(R.id.historymanager_empty_view_history_no_record_description);
            hint.setText(rp.getString(404));
            hint.setTextColor(ResourceProvider.getColor("history_empty_description_color"));
        }
    }
    
    /**
     * Restyles an already built sectioned container after a theme change without rebuilding it:
     * section bars get splitter, bar color and background; history rows get background, icon, text
     * colors and, outside compact mode, the star; EmptyExpandItem children reload their resources.
     * Used for both the date layout and the search-result layout.
     */
    private void applyTheme(ExpandableGroupListView viewContainer) { 
        ItemStyle itemStyle = new ItemStyle();
        

        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        
        final Drawable bookmarkDefaultIcon = rp.getDrawable( "bookmark_item_lefticon.png");
        final int textColor = itemStyle.getTitleColor(false);
        final int descColor = itemStyle.getSubtitleColor();
        final IconCache iconCache = IconCache.getInstance();
        
        final Drawable[] backgroundDrawable = itemStyle.getItemBackground();
        
        
        // update default colors
        ArrayList<BaseView> views = (ArrayList<BaseView>) viewContainer.getChildren();

        for (BaseView uv : views) {
            if (uv instanceof ExpandableBar) {
                ExpandableBar expandableBar = (ExpandableBar) uv;
                expandableBar.setSplitterColor(itemStyle.getSplitterColor());
                expandableBar.setBarBackgroundColor(itemStyle.getBarBackgroundColor());
                expandableBar.setBackgroundDrawable(itemStyle.getBarBackground());
            } else if (uv instanceof HistoryItemView) {
                final HistoryItemView item = (HistoryItemView) uv;
                item.setBackgroundDrawable(backgroundDrawable);
                // Icon lookup: a cached icon path for the URL is loaded through the resource
                // provider and passed to transformDrawable; a missing path or a failed load falls
                // back to the default bookmark icon, which is not transformed.
                final String iconPath = iconCache.getIconPath(item.getItem().getUrl());
                Drawable d = null;
                if (iconPath != null) {
                    d = rp.getDrawable( iconPath);
                    if (d == null) {
                        d = bookmarkDefaultIcon;
                    } else {
                        rp.transformDrawable(d);
                    }
                } else {
                    d = bookmarkDefaultIcon;
                }
                item.setLeftIcon(d);
                // Indices 0 and 1 both get the same title color, and likewise for the subtitle, so
                // the text color does not differ between them.
                item.setTitleColor(0, textColor);
                item.setTitleColor(1, textColor);
                item.setSubtitleColor(0, descColor);
                item.setSubtitleColor(1, descColor);
                
                if(!compact) {
                    HistoryItemData historyItem = item.getItem();
                    if(historyItem.isInBookmark()) {
                        item.setRightIcon(rp.getDrawable( "bookmark_star_selected.png"));
                    } else {
                        item.setRightIcon(rp.getDrawable( "bookmark_star_default.png"));
                    }
                }
            } else if (uv instanceof EmptyExpandItem) {
                ((EmptyExpandItem)uv).refreshResources();
            }
        }
        // Divider and list background belong to the container rather than the rows, so they are
        // reset here as well.
        viewContainer.setDivider(itemStyle.getDivider());
        viewContainer.setDividerHeight(itemStyle.getDividerHeight());
        viewContainer.setListBackground(itemStyle.getListBackground());
    }
    
    /**
     * Switches to the empty-state view and sets mode so refreshTheme only updates this view. The
     * layout is inflated and made the sole child only when emptyView is null, which holds at first
     * use and after any list was shown, because clearViews clears it; otherwise the existing empty
     * view is just made visible again. All three adapter references are dropped afterwards.
     */
    public final void showEmptyView() {
        
        requestLayout();
        mode = MODE_DEFAULT;
        if(emptyView == null) {
            if (emptyView != null && emptyView.getParent() != null) {
                removeView(emptyView);
            }
            // Inflated without a parent; adapterlp supplies the layout parameters when it is
            // added.
            emptyView = (View) ((LayoutInflater) this.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.history_empty_view, null);
            this.removeAllViews();
            this.addView(emptyView, adapterlp);
            updateEmptyView();
        }
        currentView = emptyView;
        currentView.setVisibility(VISIBLE);
        
        if(listAdapter != null) {
            listAdapter = null;
        }
        if (orderByDateView != null) {
            orderByDateView = null;
        }

        if (mostVisitedAdapter != null) {
            mostVisitedAdapter = null;
        }
    }
    
    /**
     * Shows search results: viewList is a list of lists of HistoryItemData, one inner list per
     * section, and each section is headed by the host of its first entry, so every inner list
     * needs at least one entry. The listener argument is the drag listener, separate from the
     * listener field, and is ignored in compact mode.
     */
    public final void showHistoryList(List viewList, ViewDragListener listener) {
        mode=MODE_SEARCHRESULT;
        ExpandableGroupListView viewContainer = new ExpandableGroupListView();
        viewContainer.setItemEventListener(this.listener);
        if(!compact) {
            viewContainer.setDragListener(listener);
        }
        for (Iterator i = viewList.iterator(); i.hasNext();) {
    
            List urls = (List) i.next();
            ExpandableBar section = buildSection(urls, this, false);
            section.setExpandText(((HistoryItemData)urls.get(0)).getHost());
            viewContainer.addChild(section);
        }     
        // Every section starts expanded; with no sections the container simply stays empty.
        if( viewContainer.getChildCount() > 0) {
            viewContainer.expandAll();
        }
        
        ItemStyle itemStyle = new ItemStyle();
        // Row height comes from the bookmark item dimension, the same one the other layouts use.
        int height = (int)this.getContext().getResources().getDimension(R.dimen.bookmarkitem_height);
        viewContainer.setItemHeight(height);
        viewContainer.setDivider(itemStyle.getDivider());
        viewContainer.setDividerHeight(itemStyle.getDividerHeight());
        viewContainer.setListBackground(itemStyle.getListBackground());
        
        // The new container is fully built before clearViews drops the old view; then the adapter
        // wrapping it becomes the only child.
        this.clearViews();
        listAdapter = new BaseView2AndroidAdapter(this.getContext());
        listAdapter.setBaseView(viewContainer);
        this.removeAllViews();
        this.addView(listAdapter, adapterlp);

        currentView = listAdapter;
        currentView.setVisibility(VISIBLE);
        this.requestLayout();
        viewContainer.requestLayout();
    }
    
    /**
     * Removes every child and forgets all four view references, so after the calling show method
     * sets its own, only that one is non-null. Nulling emptyView makes showEmptyView inflate a
     * fresh layout next time.
     */
    private void clearViews() {
        this.removeAllViews();
        mostVisitedAdapter = null;
        orderByDateView = null; 
        listAdapter = null;
        emptyView = null;
    }
    

    /**
     * Shows history split into four fixed sections, built from the today, yesterday, week and
     * month lists in that order and titled by theme strings. Only the first section starts
     * expanded. An empty list still yields a section, just with no rows.
     */
    public final void showGroups(List today, List yesterday, List week, List month, ViewDragListener listener) {
        mode=MODE_ORDERBYDATE;
        
        ExpandableGroupListView viewContainer = new ExpandableGroupListView();
        viewContainer.getChildren();
        viewContainer.setItemEventListener(this.listener);
        if(!compact) {
            viewContainer.setDragListener(listener);
         }
        
        
        ExpandableBar section;
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        section = buildSection(today, this, false);
        section.setExpandText(rp.getString(395));
        section.expand();
        viewContainer.addChild(section);
                
        section = buildSection(yesterday, this, false);
        section.setExpandText(rp.getString(396));
        viewContainer.addChild(section);
                
        section = buildSection(week, this, false);
        section.setExpandText(rp.getString(397));
        viewContainer.addChild(section);
                
        // true here passes hasBlankFooter to every row of this last section only.
        section = buildSection(month, this, true);
        section.setExpandText(rp.getString(398));
        viewContainer.addChild(section);
        
        int height = (int)this.getContext().getResources().getDimension(R.dimen.bookmarkitem_height);
        viewContainer.setItemHeight(height);
        
        ItemStyle itemStyle = new ItemStyle();
        viewContainer.setDivider(itemStyle.getDivider());
        viewContainer.setDividerHeight(itemStyle.getDividerHeight());
        viewContainer.setListBackground(itemStyle.getListBackground());
        
        this.clearViews();
        
        orderByDateView = new BaseView2AndroidAdapter(this.getContext());
        orderByDateView.setBaseView(viewContainer);
        
        this.removeAllViews();
        this.addView(orderByDateView, adapterlp);
        orderByDateView.setBaseView(viewContainer);
        
        currentView = orderByDateView;
        currentView.setVisibility(VISIBLE);
        this.requestLayout();
        viewContainer.requestLayout();
    }
    
    /**
     * Builds one collapsible section holding a HistoryItemView for each entry of list, which must
     * contain HistoryItemData. Dimensions, colors and the default icon are read once and reused
     * for every row. Each row shows the entry name as title and its URL as subtitle, and reports
     * clicks to itemClickListener; hasBlankFooter goes to every row's constructor.
     */
    private ExpandableBar buildSection(List list, HistoryItemClickListener itemClickListener, boolean hasBlankFooter) {
        // get the dimens
        ItemStyle itemStyle = new ItemStyle(); 
        ExpandableBar section = new ExpandableBar();
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        section.setBackgroundDrawable(itemStyle.getBarBackground());
        // The section bar shares the rows' preferred height and left and right padding; top and
        // bottom padding are applied to rows only.
        section.setPreferredHeight((int)ResourceProvider.getDimension(R.dimen.bookmarkitem_height));
        
        int titleSize = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_title);
        section.setTextSize(titleSize);
        int subTitleSize = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_desc);
                
        int paddingLeft = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingleft);
        section.setPaddingLeft(paddingLeft);
        int paddingTop = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingtop);
        int paddingRight = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingright);
        section.setPaddingRight(paddingRight);
        int paddingBottom = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingbottom);

        int leftIconMargin = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_lefticon_margin);
        int rightIconMargin = (int)ResourceProvider.getDimension(R.dimen.history_item_righticon_margin_left);

        final Drawable[] backgroundDrawable = itemStyle.getItemBackground();
        
        
        final Drawable bookmarkDefaultIcon = rp.getDrawable( "bookmark_item_lefticon.png");
        section.setSplitterColor(itemStyle.getSplitterColor());
        section.setBarBackgroundColor(itemStyle.getBarBackgroundColor());
        final int textColor = itemStyle.getTitleColor(false);
        final int descColor = itemStyle.getSubtitleColor();
        final int bookmarkIconSize = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_fav_icon_size);
        final IconCache iconCache = IconCache.getInstance();
        
        
        // j counts rows within this section, so the positions given to handleUp restart at 0 for
        // each section, e.g. 0, 1, 2 for a three-entry list.
        int j = 0;
        for (Iterator i = list.iterator(); i.hasNext();) {
            HistoryItemData data = (HistoryItemData) i.next();
            HistoryItemView item = new HistoryItemView(hasBlankFooter);
            item.setLeftIconSize(0, bookmarkIconSize, bookmarkIconSize);
            item.handleUp(j++);
            item.setItem(data);
            item.setTitleSize(titleSize);
            item.setSubtitleSize(subTitleSize);
            item.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            item.setLeftIconSpacing(leftIconMargin);
            item.setLeftPadding(leftIconMargin);
            
            // These title and subtitle values are what updateBookmarkStar compares when matching
            // rows.
            item.setTitle(data.getName());
            item.setSubtitle(data.getUrl());
            item.setClickListener(itemClickListener);
            
            item.setBackgroundDrawable(backgroundDrawable);
            
            final String iconPath = iconCache.getIconPath(item.getItem().getUrl());
            Drawable d = null;
            if (iconPath != null) {
                d = rp.getDrawable( iconPath);
                if (d == null) {
                    d = bookmarkDefaultIcon;
                } else {
                    rp.transformDrawable(d);
                }
            } else {
                d = bookmarkDefaultIcon;
            }
            item.setLeftIcon(d);
            item.setTitleColor(0, textColor);
            item.setTitleColor(1, textColor);
            item.setSubtitleColor(0, descColor);
            item.setSubtitleColor(1, descColor);
            item.setRightIconSpacing(rightIconMargin);
            
            // Outside compact mode the star shows whether the entry is bookmarked; compact rows
            // get no right icon.
            if(!compact) {
                final HistoryItemData historyItem = (HistoryItemData) data;
                if(historyItem.isInBookmark()) {
                    item.setRightIcon(rp.getDrawable( "bookmark_star_selected.png"));
                } else {
                    item.setRightIcon(rp.getDrawable( "bookmark_star_default.png"));
                }
            }
            section.addItem(item);
        }
        return section;
    }
    
    /**
     * Shows a flat most-visited list in a HistoryListPanel, with no sections. Each row's title is
     * the visit count, then a theme string, then the page name. As in the other layouts, rows
     * report clicks to this object and the drag listener is skipped in compact mode.
     */
    public final void showMostVisited(List mostVisitedView, ViewDragListener listener) {
        mode=MODE_MOSTVISITED;

        HistoryListPanel hlView = new HistoryListPanel();
        hlView.setItemEventListener(this.listener);
        if(!compact) {
            hlView.setDragListener(listener);
        }
        int height = (int)this.getContext().getResources().getDimension(R.dimen.bookmarkitem_height);
        hlView.setItemHeight(height);
        
        // get the dimens
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        int titleSize = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_title);
        int subTitleSize = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_desc);
                
        int paddingLeft = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingleft);
        int paddingTop = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingtop);
        int paddingRight = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingright);
        int paddingBottom = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_paddingbottom);

        int leftIconMargin = (int)ResourceProvider.getDimension(R.dimen.bookmarkitem_lefticon_margin);
        int rightIconMargin = (int)ResourceProvider.getDimension(R.dimen.history_item_righticon_margin_left);
        
        ItemStyle itemStyle = new ItemStyle();
        final Drawable[] backgroundDrawable = itemStyle.getBarBackground();
        hlView.setDivider(itemStyle.getDivider());
        hlView.setDividerHeight(itemStyle.getDividerHeight());
      
        
        final Drawable bookmarkDefaultIcon = rp.getDrawable( "bookmark_item_lefticon.png");
        final int textColor = itemStyle.getTitleColor(false);
        final int descColor = itemStyle.getSubtitleColor();
        final int bookmarkIconSize = (int) ResourceProvider.getDimension(R.dimen.bookmarkitem_fav_icon_size);
        final IconCache iconCache = IconCache.getInstance();
        
        int itemIndex = 0;
        for (Iterator i = mostVisitedView.iterator(); i.hasNext();) {
    
            HistoryItemData mostVisitedNode = (HistoryItemData) i.next();
            
            HistoryItemView uv = new HistoryItemView(false);
            uv.setLeftIconSize(0, bookmarkIconSize, bookmarkIconSize);
            uv.handleUp(itemIndex++);
            uv.setItem(mostVisitedNode);
            uv.setTitleSize(titleSize);
            uv.setSubtitleSize(subTitleSize);
            uv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            uv.setLeftIconSpacing(leftIconMargin);
            uv.setLeftPadding(leftIconMargin);
            
            // Double.valueOf(...).intValue() drops any fraction, so a count of 7.9 shows as 7; no
            // separator is added in code between the count, the string and the name.
            String visitedCount = Double.valueOf(mostVisitedNode.getVisitedCount()).intValue() + rp.getString(394);
            uv.setTitle( visitedCount  + mostVisitedNode.getName());
            uv.setSubtitle(mostVisitedNode.getUrl());
            uv.setBackgroundDrawable(backgroundDrawable);
            // Clicks go to onClick of this object, which HistoryWindow overrides.
            uv.setClickListener(this);
            final String iconPath = iconCache.getIconPath(uv.getItem().getUrl());
            Drawable d = null;
            if (iconPath != null) {
                d = rp.getDrawable( iconPath);
                if (d == null) {
                    d = bookmarkDefaultIcon;
                } else {
                    rp.transformDrawable(d);
                }
            } else {
                d = bookmarkDefaultIcon;
            }
            uv.setLeftIcon(d);
            uv.setTitleColor(0, textColor);
            uv.setTitleColor(1, textColor);
            uv.setSubtitleColor(0, descColor);
            uv.setSubtitleColor(1, descColor);
            
            uv.setRightIconSpacing(rightIconMargin);
            
            if(!compact) {
                if(mostVisitedNode.isInBookmark()) {
                    uv.setRightIcon(rp.getDrawable( "bookmark_star_selected.png"));
                } else {
                    uv.setRightIcon(rp.getDrawable( "bookmark_star_default.png"));
                }
            }
            
            hlView.addItem(uv);
        }
        
        // As in the other show methods, the old view is cleared only once the new panel is
        // complete.
        this.clearViews();
        mostVisitedAdapter = new BaseView2AndroidAdapter(this.getContext());
        mostVisitedAdapter.setBaseView(hlView);
        
        this.removeAllViews();
        this.addView(mostVisitedAdapter, adapterlp);
        this.requestLayout();

        currentView = mostVisitedAdapter;
        currentView.setVisibility(VISIBLE);
        hlView.requestLayout();
    }
    
    /**
     * Restyles the current layout for a new theme, choosing the path by mode: sectioned layouts go
     * through applyTheme, the most-visited panel is restyled here row by row, and the default mode
     * only refreshes the empty view. Rows are updated in place, not rebuilt, and the most-visited
     * branch leaves the bookmark stars as they are.
     */
    public void refreshTheme() {
        if(mode == MODE_ORDERBYDATE) {
            applyTheme((ExpandableGroupListView) orderByDateView.getBaseView());
        } else if(mode == MODE_MOSTVISITED) {
            HistoryListPanel hlView = (HistoryListPanel) mostVisitedAdapter.getBaseView();
            if(hlView != null) {
    
                // get the dimens
                ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
                ItemStyle itemStyle = new ItemStyle();
                final Drawable[] backgroundDrawable = itemStyle.getItemBackground();
                hlView.setDivider(itemStyle.getDivider());
                hlView.setDividerHeight(itemStyle.getDividerHeight());
                int count = hlView.getChildCount();
              
                
                final Drawable bookmarkDefaultIcon = rp.getDrawable( "bookmark_item_lefticon.png");
                final int textColor = itemStyle.getTitleColor(false);
                final int descColor = itemStyle.getSubtitleColor();
                final IconCache iconCache = IconCache.getInstance();
                
                for (int i = 0; i < count; i++) {
                    // Each panel child is cast to HistoryItemView, since showMostVisited adds
                    // nothing else; a null child is skipped.
                    HistoryItemView uv = (HistoryItemView) hlView.getChildAt(i);
                    if(uv != null) {
                        uv.setBackgroundDrawable(backgroundDrawable);
                        final String iconPath = iconCache.getIconPath(uv.getItem().getUrl());
                        Drawable d = null;
                        if (iconPath != null) {
                            d = rp.getDrawable( iconPath);
                            if (d == null) {
                                d = bookmarkDefaultIcon;
                            } else {
                                rp.transformDrawable(d);
                            }
                        } else {
                            d = bookmarkDefaultIcon;
                        }
                        uv.setLeftIcon(d);
                        uv.setTitleColor(0, textColor);
                        uv.setTitleColor(1, textColor);
                        uv.setSubtitleColor(0, descColor);
                        uv.setSubtitleColor(1, descColor);
                    }
                }
            }
        } else if(mode == MODE_SEARCHRESULT) {
            applyTheme((ExpandableGroupListView) listAdapter.getBaseView());
        }
        else {
            updateEmptyView();
        }
    }
    

    /**
     * The base layout ignores row clicks; HistoryWindow overrides this to open the entry.
     */
    @Override
    public void onClick(HistoryItemView view) {
        // nothing todo
    }
}
