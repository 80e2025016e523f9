/*
 * Singleton that maps string keys to int values, keeps at most the newest entries, and persists
 * them under "videoplayer"/"point". The list is loaded once when the class initialises. Each
 * setPoint or removePoint rewrites the whole list. setPoint replaces an existing key, moves it to
 * the end, and evicts the oldest pair once the list holds 100.
 */
package com.uc.browser.video;

import com.uc.browser.SecureDataStore;

import java.util.Iterator;
import java.util.List;

public final class VideoPlayPointManager {

	private static final VideoPlayPointManager instance = new VideoPlayPointManager();

	private SecureDataStore store;
	private VideoPlayPointList points;

	private VideoPlayPointManager() {
		this.store = null;
		this.points = null;
		this.store = SecureDataStore.create();
		byte[] buffer = this.store.read("videoplayer", "point");
		this.points = new VideoPlayPointList();
		if (buffer != null) {
			this.points.parse(buffer);
		}

	}

	public static VideoPlayPointManager getInstance() {
		return instance;
	}

	/**
	 * Scans linearly, so a missing key and a stored 0 both return 0; the key must not be null, and
	 * stored items with a null key never match.
	 */
	public final int getPoint(String key) {
		List list = this.points.getItems();
		if (list != null) {
			Iterator iterator = list.iterator();
			VideoPlayPointItem item;
			do {
				if (!iterator.hasNext()) {
					return 0;
				}
				item = (VideoPlayPointItem) iterator.next();
			} while (!key.equals(item.getKey()));
			return item.getValue();
		} else {
			return 0;
		}
	}

	public final boolean removePoint(String key) {
		this.removeEntry(key);
		return this.store.write("videoplayer", "point", this.points);
	}

	public final void setPoint(String key, int value) {
		VideoPlayPointItem item = new VideoPlayPointItem();
		item.setKey(key);
		item.setValue(value);
		// Removing first keeps a key unique and stops an update to a full list from evicting
		// another pair.
		this.removeEntry(key);
		if (this.points != null) {
			List list = this.points.getItems();
			if (list != null && list.size() >= 100) {
				// Index 0 holds the oldest pair because new ones are appended at the end.
				list.remove(0);
			}
		}

		if (this.points != null) {
			List list = this.points.getItems();
			if (list != null) {
				list.add(item);
			}
		}

		// The write result is discarded here, whereas removePoint returns it.
		this.store.write("videoplayer", "point", this.points);
	}

	private void removeEntry(String key) {
		if (this.points != null) {
			List list = this.points.getItems();
			if (list != null) {
				Iterator iterator = list.iterator();

				VideoPlayPointItem item;
				do {
					if (!iterator.hasNext()) {
						return;
					}

					item = (VideoPlayPointItem) iterator.next();
				} while (!key.equals(item.getKey()));

				// Only the first matching pair is removed.
				list.remove(item);
			}
		}
	}
}
