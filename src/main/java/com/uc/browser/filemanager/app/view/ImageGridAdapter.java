/*
 * Feeds a grid of image files. notifyDataChanged queries the file manager for entries under the
 * host's path and type and wraps each path as a file URI item. createView builds or recycles a
 * cell, shows the image from cache or starts an async load, and labels it with the file name
 * without extension.
 */
package com.uc.browser.filemanager.app.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.browser.filemanager.model.FileEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImageGridAdapter extends FileImageAdapter {
	
	public ImageGridAdapter(ImageFileGridPanel imageFileGridPanel) {
		super(imageFileGridPanel);
	}

	@Override
	protected final void notifyDataChanged() {
		FileManager fileManager = FileManager.getInstance();
		Iterator entries = fileManager.query(this.getHost().getEntry().getPath(), 
				this.getHost().getEntry().getType(), 101);
		// Every query result becomes an item keyed by its path wrapped with the file scheme, the
		// form the image loader takes.
		List newItems = new ArrayList();
		while (entries.hasNext()) {
			FileEntry fileEntry = (FileEntry) entries.next();
			newItems.add(new FileItem(ImageDownloader.Scheme.FILE.wrap(fileEntry.getPath()), fileEntry));
		}
		super.updateItems(newItems);
	}
	
	@Override
	protected final View createView(int position,
			View convertView) {
		FileItem fileItem = (FileItem) super.getItems().get(position);
		GridItemHolder holder = null;
		ImageGridItemView itemView;
		// A new cell stores its holder as the tag; a recycled cell reuses that tag and only
		// rebinds its file and selection flag.
		if (convertView == null)
		{
			itemView = new ImageGridItemView(this.getHost().getContext(), fileItem.getFile(),
					(ItemSelectionListener)this.getHost(), this.getHost().isSelectionEnabled());
			ImageView imageView = itemView.getImageView();
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder = new GridItemHolder(this,itemView.getImageView(), itemView.getClickButton());
			itemView.setTag(holder);
			
		} else {
			holder = (GridItemHolder)convertView.getTag();
			itemView = (ImageGridItemView)convertView;
			itemView.setItem(fileItem.getFile());
			itemView.updateSelectedFlag(this.getHost().isSelectionEnabled());
		}
		
		String key = fileItem.getPath();
		Bitmap image = this.getImageCache().a(key);
		if (image != null)
		{
			ImageLoader loader = ImageLoader.getInstance();
			if (loader.isInited())
				loader.cancelDisplayTask(holder.getImageView());
			holder.getImageView().setImageBitmap(image);
		}
		else
		{
			// The old bitmap is cleared so a recycled cell does not show the previous image while
			// loading; this adapter is passed as the load listener.
			holder.getImageView().setImageBitmap(null);
			ImageLoader loader = ImageLoader.getInstance();
			if (loader.isInited())
				loader.displayImage(key, holder.getImageView(),this.getDisplayOptions(), this);
		}
		
		TextView titleView = holder.getTitleView();
		key = FilePathUtil.getFileName(fileItem.getFile().getPath());
		// Strips only the last extension: photo.v1.jpg becomes photo.v1, and a name without a dot
		// is kept whole.
		int dotIndex = key.lastIndexOf('.');
		if (dotIndex >= 0)
			key = key.substring(0, dotIndex);
		titleView.setText(key);
		return itemView;
	}
}
