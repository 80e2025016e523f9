/*
 * History list view that forwards item clicks to its click listener only when the item is a
 * HistoryItemView.
 */
package com.uc.browser.history;

import com.uc.customview.BaseView;
import com.uc.customview.ItemEventListener;
import com.uc.customview.iconbar.BaseListView;

import java.util.List;

public final  class HistoryListPanel extends BaseListView implements ItemEventListener{

	
	 @Override
	 public void onRefresh() {
		List datas = getDataList();
		// Before refreshing, it drops the first entry when that entry is not a history row; only
		// index 0 is checked.
		if(datas.size() > 0 && !(datas.get(0) instanceof HistoryItemView)){
			datas.remove(0);
		}
		super.onRefresh();
	}

	@Override
	public void onItemClick(BaseView item, int position, BaseView data) {
		if(clickListener == null) return;
		if(item instanceof HistoryItemView){
			clickListener.onItemClick(item, position, data);
		}
	}

}
