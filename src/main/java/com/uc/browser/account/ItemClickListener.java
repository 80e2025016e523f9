/*
 * Click handler shared by the actionable items in AccountScrollView; it forwards the clicked
 * item's info to the scroll view's callback and records one of two comment stats.
 */
package com.uc.browser.account;

import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.comments.NewsCommentsBridge;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class ItemClickListener implements View.OnClickListener {
	final AccountScrollView scrollView;
	
	/**
	 * Item的点击处理类
	 */
	ItemClickListener(AccountScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void onClick(View v) {
		if (v instanceof AccountItemView) {

			AccountItemView itemView = (AccountItemView) v;
			if (null != scrollView.callback) {
				AccountItemInfo itemInfo = (AccountItemInfo) itemView.getInfo();
				// Action 1568 first resets its right icon and title, pushes the new title as a
				// one-element String array, and restyles the view before the callback runs.
				if (itemInfo.getActionId() == 1568) {
					itemInfo
							.setRightIcon("ucaccount_center_icon_right_default.png");
					ThemeManager.getInstance().getResources();
					itemInfo.setTitle(ResourceProvider.getString(1759));
					itemView.setValue(new String[] { itemInfo.getTitle() });
					itemView.refreshStyle();
				}
				scrollView.callback.onItemClicked(itemInfo);
				if(NewsCommentsBridge.getCount()>0)
				{
					StatsModel.addCustomStats("cmt6");
				}
				else
				{
					StatsModel.addCustomStats("cmt5");
				}
			}
		}
	}
}
