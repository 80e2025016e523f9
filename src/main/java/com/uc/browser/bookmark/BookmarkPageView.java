/*
 * Bookmark page that stacks a bookmark list and a web page view in one full-size layout and shows
 * one at a time. List operations (data, filter, refresh, reset, theme) are forwarded to the list
 * view. The page supplies a single toolbar item whose click asks the window callback to exit.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.framework.ToolbarView;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.Collection;

public final class BookmarkPageView extends RelativeLayout implements ToolbarView {
	private BookmarkView contentView;
	private EmptyBookmarkView webView;
	private BookmarkCallback windowCallback;
	/**
	 * -1, -1 are match-parent width and height, shared by both children so they occupy the same
	 * area.
	 */
	private LayoutParams layoutParams = new LayoutParams(-1, -1);
	public BookmarkPageView(Context context, BookmarkCallback windowCallback) {
		super(context);
		this.windowCallback = windowCallback;
		contentView = new BookmarkView(mContext, this.windowCallback, 0);
		addView(contentView, layoutParams);
		webView = new EmptyBookmarkView(mContext, this.windowCallback, "http://appcenter.example/appstore/AppCenter/index?uc_param_str=einibicppfmive#!/topic/34");
		// The page starts with the list visible and the web view hidden; showWebView swaps the
		// two.
		webView.setVisibility(View.GONE);
		addView(webView, layoutParams);
	};
	public final void showWebView(boolean show) {
		if (show) {
			webView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else {
			webView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		}
	}
	public final void refresh() {
		contentView.refresh();
	}
	public final void onResume() {
		contentView.reset();
	};
	public final void loadItems(Collection data, int editMode) {
		contentView.setData(data, editMode);
	}
	public final void setFilter(String filter) {
		contentView.setFilter(filter);
	}
	/**
	 * Long clicks, update and setState have no effect on this page.
	 */
	@Override
	public final void onItemLongClick() {
	};
	@Override
	public final void onItemClick(ToolbarItem item) {
		switch (item.getItemId()) {
		// Only the id registered in addItems is handled; any other item is ignored.
		case 40014:
			windowCallback.onWindowExitEvent(true);
			break;
		default:
			break;
		}
	};
	@Override
	public final String getLabel() {
		return ThemeManager.getInstance().getResourceProvider().getString(314);
	};
	@Override
	public final void addItems(ToolbarItems items) {
		Context ctx = getContext();
		String title = ThemeManager.getInstance().getResourceProvider().getString(7);
		items.addItem(new ToolbarItem(ctx, 40014, null, null, title));
	};
	@Override
	public final void update() {
	};
	@Override
	public final void setState(byte state) {
	};
	@Override
	public final void refreshTheme() {
		contentView.refreshTheme();
		webView.applyTheme();
	};
	@Override
	public final View getContentView() {
		return (View) this;
	};
}
