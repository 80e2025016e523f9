/*
 * Turns the history content view into a toolbar window. A row click opens the entry through
 * HistoryActionListener and then refreshes its bookmark star. The window adds two toolbar buttons,
 * ids 30004 and 30005, which map to clearing history and closing the window. State 1 from the
 * toolbar host enters edit mode, and state 0 records a usage statistic.
 */
package com.uc.browser.history;

import android.content.Context;
import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

public final class HistoryWindow extends HistoryContentView implements ToolbarView {
    
    /**
     * Receives the user actions; the handlers dereference it without a null check.
     */
    private HistoryActionListener callback;
    
    public HistoryWindow(Context context, HistoryActionListener historyActionListener, boolean compact) {
        super(context, compact);
        callback = historyActionListener;
    }
    
    @Override
    public final void onClick(HistoryItemView view) {
        // The result of resetPressState is passed as the click-state flag, and the star update
        // runs after the open call.
        callback.openHistoryItem(view.getItem(), view.resetPressState());
        updateBookmarkStar(view);
    }
    
    @Override
    public final String getLabel() {
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        return rp.getString(315);
    }
    
    @Override
    public final void addItems(ToolbarItems toolbarItems) {
        Context context = this.getContext();
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        
        ToolbarItem item = new ToolbarItem(context, 30004, null, null,rp.getString(321));
        toolbarItems.addItem(item);
        item = new ToolbarItem(context, 30005, null, null, rp.getString(322));
        toolbarItems.addItem(item);
    }
    
    @Override
    public final void update() {
        
    }
    
    @Override
    public final void refreshTheme() {
        super.refreshTheme();
    }
    
    @Override
    public final void setState(byte state) {
        // Two independent checks; any state other than 0 or 1 does nothing.
        if (state == 1)
            callback.enterEditMode();
        if (state == 0)
            StatsModel.addCustomStats("wee_26");
    }

	@Override
	public final void onItemLongClick() {
	}
	    
    @Override
    public final void onItemClick(ToolbarItem toolbarItem) {
        // Ids match the ones created in addItems; any other id is ignored.
        switch (toolbarItem.getItemId()) {
            case 30004: //清除浏览
                callback.clearHistory();
                break;
            case 30005: //关闭窗口          
                callback.onWindowExitEvent(true);
                break;
        }
    }

    @Override
    public final View getContentView() {
        // The window is its own content view.
        return this;
    }
    
}
