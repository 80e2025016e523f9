/*
 * Builds and owns two list views, one for clipboard entries and one for common short words. Each
 * sits in its own RelativeLayout container together with an empty-state view that the list shows
 * when it has no rows. updateLists fills both lists from caller-supplied data. After that, an
 * EVENT_TYPE_18 event rebuilds one list from the ClipboardModel or CommonShortWordsModel
 * singleton, with data 1 or 2 choosing which. Each rebuild replaces the adapter and then calls the
 * ClipboardPanelListener; short-word row taps and long presses also go to that listener.
 */
package com.uc.widget.panel.clipboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.CommonShortWordsModel;
import com.uc.customview.EmptyExpandItem;
import com.uc.customview.platformadapter.BaseView2AndroidAdapter;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.ListViewEx;

import java.util.List;

public final class ClipboardLists implements NotificationListener {
    /**
     * A new adapter replaces this one on every clipboard refresh, so code holding an older
     * reference sees the old rows.
     */
    public ClipboardListAdapter clipboardAdapter;
    public RelativeLayout clipboardContainer;
    protected ListViewEx clipboardList;
    /**
     * Style for both lists; when it is null, the lists keep their default background and divider
     * and the empty items get no background key.
     */
    private ListStyle config;
    public Context context;
    ClipboardPanelListener listener;
    public ClipboardListAdapter shortWordsAdapter;
    public RelativeLayout shortWordsContainer;
    protected ListViewEx shortWordsList;

    public ClipboardLists(Context context, ClipboardPanelListener listener, ListStyle style) {
        this.context = context;
        this.listener = listener;
        this.config = style;
        ThemeManager.getInstance().getResourceProvider();
        // One LayoutParams instance that fills the parent is shared by all four addView calls
        // below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.clipboardList = new ListViewEx(context);
        this.clipboardList.setCacheColorHint(0);
        this.clipboardList.setSelector(new ColorDrawable(0));
        if (this.config != null) {
            this.clipboardList.setBackgroundDrawable(new ColorDrawable(ResourceProvider
                    .getColor(this.config.backgroundColorKey)));
            this.clipboardList.setDivider(this.config.divider);
            this.clipboardList.setDividerHeight((int) ResourceProvider
                    .getDimension(R.dimen.clipboard_divider_height));
        }
        this.clipboardContainer = new RelativeLayout(context);
        EmptyExpandItem clipboardEmptyItem = new EmptyExpandItem();
        if (this.config != null) {
            clipboardEmptyItem.setBgColorKey(this.config.emptyBackgroundColorKey);
        }
        ThemeManager.getInstance().getResourceProvider();
        clipboardEmptyItem.setEmptyText(ResourceProvider.getString(12));
        clipboardEmptyItem.setEmptyTextColor(ResourceProvider.getColor("clipboard_panel_emptytext_color"));
        BaseView2AndroidAdapter clipboardEmptyView = new BaseView2AndroidAdapter(context);
        clipboardEmptyView.setBaseView(clipboardEmptyItem);
        this.clipboardContainer.addView(this.clipboardList, layoutParams);
        this.clipboardContainer.addView(clipboardEmptyView, layoutParams);
        // The empty view is a sibling of the list in the same container, so ListView can switch
        // between the two when the adapter has no items.
        this.clipboardList.setEmptyView(clipboardEmptyView);
        this.shortWordsList = new ListViewEx(context);
        this.shortWordsList.setCacheColorHint(0);
        this.shortWordsList.setSelector(new ColorDrawable(0));
        if (this.config != null) {
            this.shortWordsList.setBackgroundDrawable(new ColorDrawable(ResourceProvider
                    .getColor(this.config.backgroundColorKey)));
            this.shortWordsList.setDivider(this.config.divider);
            this.shortWordsList.setDividerHeight((int) ResourceProvider
                    .getDimension(R.dimen.clipboard_divider_height));
        }
        this.shortWordsContainer = new RelativeLayout(context);
        EmptyExpandItem shortWordsEmptyItem = new EmptyExpandItem();
        if (this.config != null) {
            shortWordsEmptyItem.setBgColorKey(this.config.emptyBackgroundColorKey);
        }
        ThemeManager.getInstance().getResourceProvider();
        shortWordsEmptyItem.setEmptyText(ResourceProvider.getString(12));
        shortWordsEmptyItem.setEmptyTextColor(ResourceProvider.getColor("clipboard_panel_emptytext_color"));
        BaseView2AndroidAdapter shortWordsEmptyView = new BaseView2AndroidAdapter(context);
        shortWordsEmptyView.setBaseView(shortWordsEmptyItem);
        this.shortWordsContainer.addView(this.shortWordsList, layoutParams);
        this.shortWordsContainer.addView(shortWordsEmptyView, layoutParams);
        this.shortWordsList.setEmptyView(shortWordsEmptyView);
        // Clipboard rows use the ClipboardEntry listeners and short-word rows use the
        // ClipboardItem ones.
        this.clipboardList.setOnItemClickListener(new ClipboardEntryClickListener(this));
        this.clipboardList.setOnItemLongClickListener(new ClipboardEntryLongClickListener(this));
        this.shortWordsList.setOnItemClickListener(new ClipboardItemClickListener(this));
        this.shortWordsList.setOnItemLongClickListener(new ClipboardItemLongClickListener(this));
        // Registration comes last, after both lists exist, because notify may call setAdapter on
        // either of them.
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_18);
    }

    /**
     * The clipboard list is refreshed first, so the listener gets onClipboardListUpdated before
     * onShortWordsListUpdated.
     */
    public final void updateLists(List clipboardItems, List shortWords) {
        refreshClipboardList(clipboardItems);
        refreshShortWordsList(shortWords);
    }

    /**
     * A new adapter is built around the given list each time; the listener callback runs only
     * after setAdapter, so it sees the new rows.
     */
    private void refreshClipboardList(List list) {
        this.clipboardAdapter = new ClipboardListAdapter(list, this.config);
        this.clipboardList.setAdapter(this.clipboardAdapter);
        if (this.listener != null) {
            this.listener.onClipboardListUpdated();
        }
    }

    private void refreshShortWordsList(List list) {
        this.shortWordsAdapter = new ClipboardListAdapter(list, this.config);
        this.shortWordsList.setAdapter(this.shortWordsAdapter);
        if (this.listener != null) {
            this.listener.onShortWordsListUpdated();
        }
    }

    /**
     * Counts come from the model singletons, not from the adapters, so they can differ from what a
     * list shows until the next refresh.
     */
    public static int getClipboardCount() {
        return ClipboardModel.getInstance().getAllClipboardData().size();
    }

    public static int getShortWordsCount() {
        return CommonShortWordsModel.getInstance().getAllShortWordsData().size();
    }

    @Override
    public final void notify(AppEvent appEvent) {
        if (appEvent.type == EventDispatcher.EVENT_TYPE_18) {
            // 1: clipboard list changed, 2: short words list changed
            int changedList = ((Integer) appEvent.data).intValue();
            if (changedList == 1) {
                refreshClipboardList(ClipboardModel.getInstance().getAllClipboardData());
            } else if (changedList == 2) {
                refreshShortWordsList(CommonShortWordsModel.getInstance().getAllShortWordsData());
            }
        }
    }
}
