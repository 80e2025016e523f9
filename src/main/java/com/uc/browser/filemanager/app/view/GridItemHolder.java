/*
 * Holds the image and title views of one grid cell so the adapter can reuse a recycled cell
 * without looking them up again.
 */
package com.uc.browser.filemanager.app.view;

import android.widget.ImageView;
import android.widget.TextView;

final class GridItemHolder {
	/**布局-图标**/
	private ImageView imageView;
	/**布局-文本**/
	private TextView titleView;
	final ImageGridAdapter owner;
	
	public GridItemHolder(ImageGridAdapter adapter, ImageView imageView, TextView titleView) {
		this.owner = adapter;
		this.imageView = imageView;
		this.titleView = titleView;
	}
	
	public final ImageView getImageView(){
		return imageView;
	}
	
	public final TextView getTitleView(){
		return titleView;
	}
	
}
