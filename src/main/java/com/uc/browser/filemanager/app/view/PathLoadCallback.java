package com.uc.browser.filemanager.app.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.e_2;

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
		// A null image path marks the folder failed.
		if (cachePath == null) {
			this.adapter.addFailedPath(requestPath);
		}
		// Drops the result if the view was rebound to another folder in the meantime.
		if (ViewStateHelper.getPath(this.view).equals(this.path)) {
			com.a.a.b.f imgLoader = com.a.a.b.f.a();
			if (imgLoader.b()) {
				// Options are built once and shared by every cell. RGB_565 uses 2 bytes per pixel,
				// so a 200x200 thumbnail takes 80,000 bytes instead of 160,000.
				if (this.adapter.imageLoader == null) {
					e_2 builder = new e_2().a(Bitmap.Config.RGB_565);
					if (this.adapter.postProcessor == null) {
						this.adapter.postProcessor = new PassThroughProcessor(this.adapter);
					}
					this.adapter.imageLoader = builder.a(this.adapter.postProcessor).c().a(com.a.a.b.a.e.IN_SAMPLE_POWER_OF_2).d();
				}
				// The adapter is the listener, so its a(...) overloads move the view to
				// IMAGE_DISPLAYING or LOADED_FAIL.
				imgLoader.a(cachePath, (ImageView) this.view, this.adapter.imageLoader, this.adapter);
			}
		}
	}
}
