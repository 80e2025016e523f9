/*
 * Holds one search category's title, suggestion items, default flag, URL and icon URL, tied to its
 * owning SearchInputBar.
 */
package com.uc.widget.titlebar;

/**
 * 搜索分类及其建议项
 */
public final class SearchCategory {
	final SearchInputBar owner;
	public SearchCategory(final SearchInputBar titleBar) {
		owner = titleBar;
	}
	
	public String title;
	public SuggestInfo[] items;
	public boolean isDefault;
	public String url;
	public String iconUrl;
}
