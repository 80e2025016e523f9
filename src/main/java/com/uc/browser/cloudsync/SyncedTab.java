/*
 * Holds one synced tab as reload reads it: url, title, icon name, store row id and position.
 * equals and hashCode use only title and url, so tabs with the same title and url are equal even
 * when their positions or rows differ.
 */
package com.uc.browser.cloudsync;

public final class SyncedTab {
	private String url = null;
	private String title = null;
	/**
	 * Stays -1 until set; removeTab deletes the store row with this id.
	 */
	private int rowId = -1;
	private String icon = null;
	/**
	 * Sort key used by TabPositionComparator.
	 */
	private int position = 0;

	public final String getUrl() {
		return this.url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getRowId() {
		return this.rowId;
	}

	public final void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public final String getIcon() {
		return this.icon;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final int getPosition() {
		return this.position;
	}

	@Override
	public final int hashCode() {
		int i = 31;
		if (this.title != null) {
			i += this.title.hashCode();
		}
		String url = this.url;
		i = i * 31 + (url == null ? 0 : url.hashCode());
		return i;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean result = true;
		if (this == obj) {
			return result;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SyncedTab other = (SyncedTab) obj;
		if (this.title == null) {
			if (other.title != null)
				return false;
		} else if (!(this.title.equals(other.title)))
			return false;
		if (this.url == null) {
			if (other.url == null) {
				return result;
			}
		} else if (this.url.equals(other.url)) {
			return result;
		}
		result = false;
		return result;
	}
}
