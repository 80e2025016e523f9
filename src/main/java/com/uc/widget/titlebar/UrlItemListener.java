package com.uc.widget.titlebar;

/**
 * UrlItemView动作回调接口.
 */
public interface UrlItemListener {
		public void onShow();
	
		/**
		 * 点击右侧箭头或标题为URL前缀的item时调用.
		 */
		public void onItemAction(SmartURLListInfo urlPanel);
	
		/**
		 * Takes only a url string with no item data, unlike onItemUrlAction.
		 */
		public void onUrlAction(String url);
		
		/**
		 * 点击item左侧区域时调用.
		 * @param urlAction item的访问URL.
		 * @param urlPanel 被点击的item数据.
		 */
		public void onItemUrlAction(String urlAction, SmartURLListInfo urlPanel);

		/**
		 * 长按item左侧区域时调用.
		 */
		public void onItemLongAction(SmartURLListInfo item);
}
