/*
 * Holder for a suggestion's title, url, subtitle, icon and type, tied to the SearchInputBar that
 * made it.
 */
package com.uc.widget.titlebar;

import android.graphics.drawable.Drawable;

public final class SuggestInfo {
	final SearchInputBar owner;
	
	public SuggestInfo(SearchInputBar bar) {
		this.owner = bar;
	}
	
	public String title;	
	public String url;
	public String subtitle;
	public Drawable icon;
	public String type;
}
