/*
 * Holds the thumbnail, title and count views of one folder cell. createView sets it as the item
 * view's tag and reads it back on every bind, including when a cell is reused.
 */
package com.uc.browser.filemanager.app.view;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	private final ImageFolderAdapter adapter;
	private ImageView imageView;
	private TextView titleView;
	private TextView countView;

	public ItemViewHolder(ImageFolderAdapter imageFolderAdapter, ImageView imageView, TextView titleView, TextView countView) {
		adapter = imageFolderAdapter;
		this.imageView = imageView;
		this.titleView = titleView;
		this.countView = countView;
	}

	public final ImageView getImageView() {
		return this.imageView;
	}

	public final TextView getTitleView() {
		return this.titleView;
	}

	public final TextView getCountView() {
		return this.countView;
	}
}
