/*
 * History or suggestion entry holding a title and url for one SearchInputBar. state starts at 1
 * and markUsed sets it to 2. equals and hashCode use only owner and url, so entries with the same
 * url in the same bar count as duplicates whatever their title or state.
 */
package com.uc.widget.titlebar;

public final class SuggestItem {
	final SearchInputBar owner;
	
	private int state;
	
	public String title;	
	public String url;
	
	public SuggestItem(SearchInputBar bar) {
		this.owner = bar;
	    state = 1;
	}
	
	public final void markUsed() {
		state = 2;
	}
	
	public final int getState() {
		return state;
	}
	
	@Override
	public final int hashCode() {
		int i = 31 * (31 + owner.hashCode());
		return (url == null) ? 0 + i : url.hashCode() + i;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (this == o)
			return true;
		else if (o == null)
			return false;
		else if (getClass() != o.getClass())
			return false;

		SuggestItem obj = (SuggestItem)o;
		if (!owner.equals(obj.owner)) {
			return false;
		} else if (url == null) {
			if (obj.url != null)
				return false;
		} else if (!url.equals(obj.url))
			return false;
		return true;
	}
}
