/*
 * Keeps the ordered photos of a picture-mode session in a linked list and forwards each change to
 * the registered PhotoStateListeners. addPhoto appends unseen photos and gives each one its list
 * position as index. clear appends a type-1 placeholder entry, removePhoto swaps a new bitmap into
 * the stored copy, and refresh recycles the held bitmaps before the store is dropped.
 */
package com.uc.browser.picview;

import android.text.TextUtils;

import com.uc.browser.UcParamManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PicItemStore implements PhotoSource {
	private LinkedList items;

	private List listeners;

	public PicItemStore() {
		items = new LinkedList();
		listeners = new ArrayList();
	}

	@Override
	public final void addPhoto(PhotoInfo photo) {
		// Duplicates are found with PhotoInfo.equals, so a photo already present is neither
		// re-indexed nor announced again.
		if (!items.contains(photo)) {
			photo.index = items.size();
			items.add(photo);
			PhotoStateListener listener;
			for (Iterator iterator = listeners.iterator(); iterator.hasNext(); listener
					.onPhotoShown(photo)) {
				listener = (PhotoStateListener) iterator.next();
			}

		}
	}

	@Override
	public final void clear() {
		// Nothing is removed here. A placeholder with type 1 is appended once, and listeners get
		// onZoomReset, which PictureModeWindow uses to add its channel panel.
		PhotoInfo photo = new PhotoInfo(null, null, -1, 0, 1);
		if (!items.contains(photo)) {
			items.add(photo);
			PhotoStateListener listener;
			for (Iterator iterator = listeners.iterator(); iterator.hasNext(); listener
					.onZoomReset()) {
				listener = (PhotoStateListener) iterator.next();
			}
		}
	}

	@Override
	public final void addListener(PhotoStateListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final void refresh() {
		PhotoInfo photo;
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			photo = (PhotoInfo) iterator.next();
			if (photo.bitmap != null) {
				photo.bitmap.recycle();
			}
		}
	}

	@Override
	public final PhotoInfo getPhoto(int index) {
		return index >= 0 && items.size() > index ? (PhotoInfo) items.get(index) : null;
	}

	@Override
	public final void removePhoto(PhotoInfo photo) {
		// The incoming photo only supplies the match for the stored entry and the new bitmap. An
		// empty key or a null bitmap is ignored.
		if (photo != null && !TextUtils.isEmpty(photo.key) && photo.bitmap != null) {
			int index = items.indexOf(photo);
			if (index != -1) {
				PhotoInfo info = (PhotoInfo) items.get(index);
				info.bitmap = photo.bitmap;
				PhotoStateListener listener;
				for (Iterator iterator = listeners.iterator(); iterator.hasNext(); listener
						.onPhotoReplaced(info)) {
					listener = (PhotoStateListener) iterator.next();
				}
			}
		}
	}

	@Override
	public final String getTitle() {
		return UcParamManager.getParam("picmode_recommended");
	}
}
