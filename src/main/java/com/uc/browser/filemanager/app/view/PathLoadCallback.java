/*
 * Last step of a thumbnail lookup. A null URI is recorded as a failed folder. If the view still
 * shows the folder it was created for, ImageLoader starts on the URI with the adapter's shared
 * display options.
 */
package com.uc.browser.filemanager.app.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

final class PathLoadCallback implements PathLoadListener {
	private final ImageFolderAdapter adapter;
	final View view;
	final String path;
	
	PathLoadCallback(ImageFolderAdapter imageFolderAdapter, View view, String path) {
		adapter = imageFolderAdapter;
		this.view = view;
		this.path = path;
	}

	@Override
	public final void onLoadComplete(String requestPath, String cachePath) {
		if (cachePath == null) {
			this.adapter.addFailedPath(requestPath);
		}
		// A reused view now tagged with another folder gets nothing, so a late answer cannot draw
		// the wrong image.
		if (ViewStateHelper.getPath(this.view).equals(this.path)) {
			ImageLoader imgLoader = ImageLoader.getInstance();
			if (imgLoader.isInited()) {
				// Options are built once and stored on the adapter: RGB_565 bitmaps, power-of-two
				// downsampling, and a view reset before each load.
				if (this.adapter.folderOptions == null) {
					DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
					if (this.adapter.displayer == null) {
						this.adapter.displayer = new PassThroughDisplayer(this.adapter);
					}
					this.adapter.folderOptions = builder.displayer(this.adapter.displayer).resetViewBeforeLoading(true)
							.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
				}
				// The adapter is the listener, so its onLoadingComplete and onLoadingFailed move the view to
				// IMAGE_DISPLAYING or LOADED_FAIL.
				imgLoader.displayImage(cachePath, (ImageView) this.view, this.adapter.folderOptions, this.adapter);
			}
		}
	}
}
