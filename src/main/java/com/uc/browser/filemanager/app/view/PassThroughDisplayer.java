package com.uc.browser.filemanager.app.view;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displayer that sets the decoded bitmap on the view unchanged, so thumbnails appear as decoded.
 */
final class PassThroughDisplayer implements BitmapDisplayer {
	private final ImageFolderAdapter adapter;

	PassThroughDisplayer(ImageFolderAdapter imageFolderAdapter) {
		adapter = imageFolderAdapter;
	}

	@Override
	public final void display(Bitmap src, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(src);
	}
}
