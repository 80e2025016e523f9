package com.uc.browser.filemanager.app.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Post-processor that returns the decoded bitmap unchanged, so thumbnails appear as decoded.
 */
final class PassThroughProcessor implements com.a.a.b.c.a {
	private final ImageFolderAdapter adapter;

	PassThroughProcessor(ImageFolderAdapter imageFolderAdapter) {
		adapter = imageFolderAdapter;
	}

	@Override
	public final Bitmap a(Bitmap src, ImageView imgView) {
		return src;
	}
}
