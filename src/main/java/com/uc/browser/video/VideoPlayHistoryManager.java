/*
 * Process-wide singleton that keeps the recently played videos in a VideoPlayHistoryList. The list
 * is loaded once from SecureDataStore under "videoplayer"/"history" and rewritten in full after
 * each add or removal. addRecord moves a repeated url to the end and, once the list holds 100
 * entries, evicts the oldest one at index 0. getHistory returns HistoryItemData copies ordered
 * oldest first.
 */
package com.uc.browser.video;

import com.uc.browser.SecureDataStore;
import com.uc.browser.history.HistoryItemData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoPlayHistoryManager {

	/**
	 * Built eagerly, so the store is read when the class initialises.
	 */
	private static final VideoPlayHistoryManager instance = new VideoPlayHistoryManager();

	private SecureDataStore store;
	private VideoPlayHistoryList history;

	private VideoPlayHistoryManager() {
		this.store = null;
		this.history = null;
		this.store = SecureDataStore.create();
		byte[] buffer = this.store.read("videoplayer", "history");
		this.history = new VideoPlayHistoryList();
		// With nothing stored, the history simply starts empty.
		if (buffer != null) {
			this.history.parse(buffer);
		}

	}

	public static VideoPlayHistoryManager getInstance() {
		return instance;
	}

	public final void addRecord(String url, String name) {
		VideoPlayHistoryItem item = new VideoPlayHistoryItem();
		item.setTitle(name);
		item.setUrl(url);
		// url must not be null, because hashCode is called on it here.
		item.setUrlHashCode(url.hashCode());
		// Milliseconds are divided down to whole seconds before the conversion, so 1,234,567 ms
		// becomes 1234.0.
		item.setVisitedTime((double) (System.currentTimeMillis() / 1000L));
		// Removing the entry before the size check means that re-adding a url already in a full
		// list of 100 does not evict another entry.
		this.removeEntry(url);
		if (this.history != null) {
			List list = this.history.getItems();
			if (list != null && list.size() >= 100) {
				// New items are appended at the end, so index 0 is the oldest; each call removes
				// at most one entry.
				list.remove(0);
			}
		}

		if (this.history != null) {
			List list = this.history.getItems();
			if (list != null) {
				list.add(item);
			}
		}

		// The write result is discarded here, whereas removeRecord returns it.
		this.store.write("videoplayer", "history", this.history);
	}

	public final List getHistory() {
		List list = this.history.getItems();
		if (list == null) {
			return null;
		} else {
			// New HistoryItemData objects are built, so caller edits never reach the stored items.
			ArrayList historylist = new ArrayList();
			Iterator iterator = list.iterator();

			while (iterator.hasNext()) {
				VideoPlayHistoryItem historyItem = (VideoPlayHistoryItem) iterator.next();
				HistoryItemData item = new HistoryItemData();
				item.setUrl(historyItem.getUrl());
				item.setName(historyItem.getTitle());
				item.setVisitedTime(historyItem.getVisitedTime());
				item.setUrlHashCode(historyItem.getUrlHashCode());
				historylist.add(item);
			}
			return historylist;
		}
	}

	public final boolean removeRecord(String url) {
		this.removeEntry(url);
		return this.store.write("videoplayer", "history", this.history);
	}

	private void removeEntry(String url) {
		if (this.history != null) {
			List list = this.history.getItems();
			if (list != null) {
				Iterator iterator = list.iterator();

				VideoPlayHistoryItem item;
				do {
					if (!iterator.hasNext()) {
						return;
					}

					item = (VideoPlayHistoryItem) iterator.next();
				} while (url.hashCode() != item.getUrlHashCode());

				list.remove(item);
			}
		}
	}
}
