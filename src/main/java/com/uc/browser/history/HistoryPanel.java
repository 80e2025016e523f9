/*
 * Controls the history window: it loads history through HistoryModel, shows it in one of three
 * orderings or as an empty view, and records visited pages from dispatcher messages. handleMessage
 * adds or updates records, and reload loads the data and redraws in the current mode. Each show
 * method first checks the model and falls back to the empty view, which also disables the menu. A
 * long press saves the selected row, its position and its container, which the context menu
 * handler and HistoryDeleteListener then read. With a KeyValueCallback, clicks return a title and
 * URL through the callback, and the date view is always used.
 */
package com.uc.browser.history;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.HistoryModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.KeyValueCallback;
import com.uc.browser.dialog.SimpleDialog;
import com.uc.customview.BaseView;
import com.uc.customview.ContainerView;
import com.uc.customview.ItemEventListener;
import com.uc.customview.ViewDragListener;
import com.uc.framework.AbstractPanel;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.contextmenu.ContextMenuBuilder;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.toast.ToastManager;

public final class HistoryPanel extends DefaultWindowListener implements 
		HistoryActionListener, ItemEventListener, ViewDragListener
{

    /**
     * Created lazily by createPanel and dropped by clearPanel; the show methods and handleMessage
     * skip the window calls while it is null.
     */
    private HistoryWindow panel = null;
	/**
	 * Fetched from HistoryModel.getInstance on first use in reload or handleMessage.
	 */
	HistoryModel model = null;
	// -1: not shown yet, 0: by date, 1: by visit count, 2: by host, 3: empty
	byte mode = -1;
	/**
	 * The view to return to when new history ends the empty state; ClearAllListener sets it to the
	 * mode in use before clearing.
	 */
	byte pendingMode = 0;
	
	
	/**
	 * Set by onItemLongClick and read by the context menu handler and HistoryDeleteListener.
	 */
	HistoryItemView selectedItem = null;
	int selectedPosition = -1;
	ContainerView listView = null;
	
	private KeyValueCallback windowCallback;
	
	public HistoryPanel(){
		this(null);
	}
	
	/**
	 * Without a callback the panel registers itself with ModelAgent. With one, it only keeps the
	 * callback and does not register.
	 */
	public HistoryPanel(KeyValueCallback callback)
	{
		if(callback == null){
			ModelAgent.getInstance();
			ModelAgent.addListener(this);
		}else{
			this.windowCallback = callback;
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1041) {
			this.reload();
		}
        else if(msg.what == 1043){
        	// 1043 carries a String array: two entries add a record and three update one. Nothing
        	// is stored while IsNoFootmark is set. arg1 3 marks a record sent by recordOpenedUrl.
        	// Such a record is stored as type 3, skips the SettingFlags write and does not reload
        	// the panel.
        	String param[] = (String[]) msg.obj;
        	if(param == null)	return;
	        if(param.length == 2){
	        	if(!SettingModel.getBooleanValueByKey("IsNoFootmark")){
					if(msg.arg1 == 3) {
						HistoryModel.getInstance().addHistoryData(param[0], param[1], 3);
	    			} else {
	    				HistoryModel.getInstance().addHistoryData(param[0], param[1], 1);
	    				SettingFlags.setStringValue("940d835a942a90d30b8de790f4278627", param[1]);
	    			}
	        	}
	        } else if(param.length == 3){
	        	if(!SettingModel.getBooleanValueByKey("IsNoFootmark")){
    				HistoryModel.getInstance().updateHistoryData(param[0], param[1], param[2], 2);
	        	}
	        }
	        
	        if(model == null) model = HistoryModel.getInstance();
	        
	        // Leaving the empty mode lets the next reload redraw the previous view. For example,
	        // after a clear-all from the host view, pendingMode is 2, so a new record sets mode
	        // back to 2 and reload shows the host grouping.
	        if(mode == 3){
	        	mode = pendingMode;
	        }
	        
	        if(panel != null && msg.arg1 != 3) this.reload();
        }else if(msg.what == 1042){
        	// Message 1042 with at least three entries updates the record twice: first as type 1
        	// with no third value, then as type 3 with it. Unlike 1043, it never reloads the
        	// panel.
        	String param[] = (String[]) msg.obj;
        	if(param == null)	return;
        	if(param.length >= 3 && !SettingModel.getBooleanValueByKey("IsNoFootmark")){
        		HistoryModel.getInstance().updateHistoryData(param[0], param[1], null, 1);
        		HistoryModel.getInstance().updateHistoryData(param[0], param[1], param[2], 3);
        	}
	        if(model == null) model = HistoryModel.getInstance();
	        if(mode == 3){
	        	mode = pendingMode;
	        }
        }
	}
	
	/**
	 * Builds the window once and reuses it; the third argument tells the window whether a callback
	 * is present.
	 */
	public ToolbarView createPanel(){
		if(this.panel == null){
			this.panel = new HistoryWindow(mContext, this, windowCallback!=null);
			panel.setListener(this);
		}
		return this.panel;
	}
	
	/**
	 * The first call moves mode from -1 to 0, and a panel with a callback is always reset to the
	 * date view. Because showMode acts on the current mode, mode 3 stays empty unless
	 * handleMessage has restored pendingMode first.
	 */
	public void reload() {
		if (model == null)
			model = HistoryModel.getInstance();
		if (mode == -1)
			mode = 0;
		if(windowCallback!=null){
			mode = 0;
		}
		model.loadHistoryDatas();
		showMode(mode);
	}

	/**
	 * Each show method sets mode only when the model has data; otherwise showEmpty sets mode to 3.
	 */
	private void showByVisitCount() {
		if (!isEmptyAndShow()) {
			mode = 1;
			if (panel != null)
				panel.showMostVisited(model.getOrderByVisitedTimes(), this);
		}		
	}

	private void showByDate() {
		if (!isEmptyAndShow()) {
			mode = 0;			
			if (panel != null) {
				panel.showGroups(model.getToday(), model.getYesToday(), model
						.get2DaysAgo(), model.getReadmodeHistoryDataList(), this);
			}
		}
	}

	private void showByHost() {
		if (!isEmptyAndShow()) {
			mode = 2;
			if (panel != null)
				panel.showHistoryList(model.getOrderGroupByHost(), this);
		}
	}

	/**
	 * Also disables the panel manager's menu; isEmptyAndShow re-enables it when data exists.
	 */
	private void showEmpty() {
		mode = 3;
		if (panel != null)
			panel.showEmptyView();
		hidePanel(true);
	}

	/**
	 * Shows the empty view and returns true when the model has no data. Otherwise it enables the
	 * menu and returns false, so the caller draws its own view.
	 */
	private boolean isEmptyAndShow() {
		if (model.isEmpty()) {
			showEmpty();
			return true;
		} else {
			hidePanel(false);
		}
		return false;
	}


	@Override
	public void openHistoryItem(HistoryItemData data, boolean forceTC) {
		model.addOrRemoveBookmark(data.getUrl(), data.getName(),forceTC);
		notifyHistoryChanged();
	}

	/**
	 * Sends message 1040 through the dispatcher after a change to stored history; ClearAllListener
	 * and HistoryDeleteListener also call it.
	 */
	static void notifyHistoryChanged(){
    	Message msg = new Message();
    	msg.what = 1040;
    	mDispatcher.sendMessage(msg);
    }

	/**
	 * Values outside 0 to 3, including -1, do nothing.
	 */
	void showMode(int newMode) {
		if(newMode == 1)
			showByVisitCount();
		else if(newMode == 0)
			showByDate();
		else if(newMode == 2)
			showByHost();
		else if(newMode == 3)
			showEmpty();
	}

	@Override
	public boolean onItemLongClick(BaseView itemView, int position, BaseView container) {
		if(!(itemView instanceof HistoryItemView)) return false;
		selectedItem = (HistoryItemView)itemView;
		selectedPosition = position;
		listView = (ContainerView)container;

		ContextMenuBuilder menu = this.getContextMenuManager()
				.getBuilder();
		menu.clear();
		mContext.getResources();
		ThemeManager.getInstance().getResourceProvider();
		menu.addItem(ResourceProvider.getString(323), 30007);
		ThemeManager.getInstance().getResourceProvider();
		menu.addItem(ResourceProvider.getString(400), 30018);
		ThemeManager.getInstance().getResourceProvider();
		menu.addItem(ResourceProvider.getString(329), 30010);
		this.getContextMenuManager().show(this);

		return true;
	}

	@Override
	public void onItemClick(BaseView baseview, int i, BaseView baseview1) {
		if(!(baseview instanceof HistoryItemView)){
			return;
		}
		String title = ((HistoryItemView)baseview).getTitle();
		String url = ((HistoryItemView) baseview).getSubtitle();
		if(windowCallback!=null){ 
			windowCallback.onPairReady(title, url);
		}else{
			if(url != null){
				LoadUrlParams lup = new LoadUrlParams();
			     lup.url = url;
			     lup.loadType = 2;
				Message msg = new Message();
			     msg.obj = lup;
			     msg.what = 1140;
				mDispatcher.dispatchSync(msg);
				recordOpenedUrl(url);
				  if(mPanelManager.getPanel(4) == null){
			    	  mPanelManager.getOrCreatePanel(4, this);
			      }
				mPanelManager.setPanelVisible(4, false);
				onWindowExitEvent(false);
				StatsModel.addCustomStats("wee_27");
			}
		}
		
	}
	
	/**
	 * Passing true disables the menu, and false enables it.
	 */
	private static void hidePanel(boolean flag) {
		mPanelManager.setMenuEnabled(!flag);
	}

	@Override
	public void onContextMenuItemClick(ContextMenuItem contextmenuitem, Object obj) {		
		switch (contextmenuitem.getItemId()) {
		// Opens the selected URL in a new, focused window only when the window manager does not
		// report many windows. A toast is shown in both cases, with a different string for each.
		case 30007: {
			if(selectedItem != null){
				if(!this.mWindowMgr.hasManyWindows()) {
					ToastManager.getInstance().showToast(
        		ThemeManager.getInstance().getResourceProvider().getString(336), 0);
					LoadUrlParams lup = new LoadUrlParams();
		            lup.newWindow = true;
		            lup.focusNewWindow = true;
		            lup.url = selectedItem.getSubtitle();
		            lup.loadType = 2;
		            Message msg = new Message();
		            msg.what = 1141;
		            msg.obj = lup;
		            mDispatcher.dispatchSync(msg);
		            recordOpenedUrl(lup.url);
		            StatsModel.addCustomStats("wee_27");
				} else {
					ToastManager.getInstance().showToast(
        		ThemeManager.getInstance().getResourceProvider().getString(10), 0);
				}
			}
			} break;
		// Sends the selected item's name and URL, with id -1, in a Bundle as message 1323.
		case 30010: {
			Bundle bundle = new Bundle();
			bundle.putString("title",
					selectedItem.getItem().getName());
			bundle.putString("url", selectedItem
					.getItem().getUrl());
			bundle.putInt("id", -1);
			mDispatcher.sendMessage(1323, 0, 0, bundle);
		} break;  
		// Shows a confirmation dialog with the yes button highlighted; HistoryDeleteListener does
		// the deletion on yes.
		case 30018: {
			StringBuilder builder = new StringBuilder();
			ThemeManager.getInstance().getResourceProvider();
			builder.append(ResourceProvider.getString(401)).append(selectedItem == null ? "" : "\"" + selectedItem.getItem().getName() + "\"?").toString();
			ThemeManager.getInstance().getResourceProvider();
			SimpleDialog deleteDialog = SimpleDialog.createWithText(mContext, ResourceProvider.getString(401));
			CustomDialog row = deleteDialog.getWrapper().addCenteredRow();
			ThemeManager.getInstance().getResourceProvider();
			row.addSmallText(ResourceProvider.getString(731));
			ThemeManager.getInstance().getResourceProvider();
			String yesLabel = ResourceProvider.getString(288);
			ThemeManager.getInstance().getResourceProvider();
			deleteDialog.setButtonLabels(yesLabel, ResourceProvider.getString(261));
			deleteDialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
			deleteDialog.setButtonListener(new HistoryDeleteListener(this));
			deleteDialog.show();
		} break;
		default:
			break;
		}
	}

	 @Override
	 public void onToolbarAction(MenuItemView menuItem){  
		    // Three ids switch the ordering. 0x2731 breaks out to the clear-all confirmation
		    // below, and any other id returns.
		    switch (menuItem.getItemId()){
		    default:
		    	return;
		    case 0x272F:
		      showByVisitCount();
		      return;
		    case 0x272E:
		      showByDate();
		      return;
		    case 0x2730:
		    	showByHost();
		    	return;
		    case 0x2731:
		    	break;
		  }
		    // Same dialog layout as the single delete, but ClearAllListener handles the yes
		    // button.
		    ThemeManager.getInstance().getResourceProvider();
		    BaseDialog dialog = SimpleDialog.createWithText(mContext, ResourceProvider.getString(402));
		    CustomDialog centeredRow = dialog.getWrapper().addCenteredRow();
		    ThemeManager.getInstance().getResourceProvider();
		    centeredRow.addSmallText(ResourceProvider.getString(731));
		    ThemeManager.getInstance().getResourceProvider();
		    String confirmText = ResourceProvider.getString(288);
		    ThemeManager.getInstance().getResourceProvider();
		    String cancelText = ResourceProvider.getString(261);
		    dialog.setButtonLabels(confirmText, cancelText);
		    dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
		    dialog.setButtonListener(new ClearAllListener(this));
		    dialog.show();
		    return;
		  }
	
	@Override
	public void onPanelOpened(AbstractPanel abspanel) { }
	@Override
	public void onPanelClosed(AbstractPanel abspanel) { }
	
	@Override
	public void onPanelHidden(AbstractPanel abspanel) { }

	@Override
	public void onPanelShown(AbstractPanel abspanel) { }
	
	
	/**
	 * Wraps the URL in a two-entry array and posts it as message 1043 with arg1 3, so
	 * handleMessage stores it as a type 3 record without reloading. A null URL sends nothing.
	 */
	private static void recordOpenedUrl(String url){
       	if(url != null){
			String[] urlParam = new String[]{"", url};	
			mDispatcher.sendMessage(1043, 3, 0, urlParam);
		}
	}
	
	
	@Override
	public void clearHistory() {
		  // Makes sure panel 4 exists, then shows it.
		  if (this.mPanelManager.getPanel(4) == null) {
			  this.mPanelManager.getOrCreatePanel(4, this);
		  }
		  this.mPanelManager.showPanel(4, true);
		}
		
		@Override
		public void onWindowExitEvent(boolean byOnBackKey) {
			// After the base handling, panel 4 is created if absent and then hidden; enterEditMode
			// does the same.
			super.onWindowExitEvent(byOnBackKey);
			if (this.mPanelManager.getPanel(4) == null) {
				  this.mPanelManager.getOrCreatePanel(4, this);
			}
			this.mPanelManager.setPanelVisible(4, false);
		}

		@Override
		public boolean onKeyEvent(int keyCode, KeyEvent event) {
		
			// Returns false, so key events are not consumed here.
			return false;
		}
		 

		@Override
		public void enterEditMode() {
			if (this.mPanelManager.getPanel(4) == null) {
				  this.mPanelManager.getOrCreatePanel(4, this);
			}
			this.mPanelManager.setPanelVisible(4, false);
		}
	
	
	/**
	 * Drops the window reference, so the next createPanel builds a new window.
	 */
	public void clearPanel() {
		this.panel = null;
	}

	@Override
	public void onNotify(int eventType, int eventId, Object data) {
		// Only event type 2 with id 1 is handled, by sending message 1235; all other events are
		// ignored.
		if(eventType == 2) {
			switch(eventId) {
				case 1:
					mDispatcher.sendMessage(1235);
					break;
			}
		}
	}
}
