/*
 * Base adapter for an ImageGridView whose subclasses build the item views. This class holds the
 * item list, a Handler for posting updates, a bitmap cache of size 50 and lazily built image
 * display options. As an ImageLoadingListener it stores each completed bitmap in the cache under
 * its uri; start, fail and cancel events are ignored.
 */
package com.uc.browser.filemanager.app.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.uc.browser.filemanager.ImageCache;
import com.uc.browser.filemanager.LruBitmapCache;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public abstract class FileImageAdapter extends BaseAdapter implements
		ImageLoadingListener {
	List items = new ArrayList();
	protected Handler handler;
	ImageGridView host;
	private DisplayImageOptions displayOptions;
	private ImageCache imageCache;

	public FileImageAdapter(ImageGridView imageGridView) {
		// new Handler() binds to the constructing thread's Looper, so the adapter must be created
		// on a thread that has one, and posted tasks run on that thread.
		handler = new Handler();
		imageCache = new LruBitmapCache(50);
		host = imageGridView;
	}

	protected final ImageGridView getHost() {
		return host;
	}

	protected final synchronized void updateItems(List list) {
		// The same list reference is ignored; a new list is swapped in under the lock and, when a
		// host is set, an AdapterNotifyTask is posted rather than run inline.
		if (items == list) {
			return;
		}
		items = list;
		if (host != null) {
			handler.post(new AdapterNotifyTask(this));
		}
	}

	protected final synchronized List getItems() {
		List list = items;
		return items;
	}

	protected abstract View createView(int position, View view);

	protected abstract void notifyDataChanged();

	@Override
	public int getCount() {
		List list = getItems();
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		List list = getItems();
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// createView must return an ImageItemView, or the cast throws ClassCastException; night
		// mode is refreshed on every bind.
		View itemView = createView(position, view);
		((ImageItemView) itemView).updateNightMode();
		return itemView;
	}

	@Override
	public final void onLoadingStarted(String uri, View view) {
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason reason) {

	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		imageCache.put(uri, bitmap);
	}

	@Override
	public final void onLoadingCancelled(String uri, View view) {
	}

	protected final DisplayImageOptions getDisplayOptions() {
		// Built once on first use, with RGB_565 bitmaps (no alpha, 2 bytes per pixel) and
		// power-of-two downsampling; later theme changes do not rebuild it.
		if (displayOptions == null) {
			ResourceProvider resourceProvider = ThemeManager.getInstance()
					.getResourceProvider();
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(resourceProvider
							.getDrawable("filemanager_image_view_item_view_loading.png"))
					.showImageOnFail(resourceProvider
							.getDrawable("filemanager_image_view_item_view_onfail.png"))
					.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		}
		return displayOptions;
	}

	public final ImageCache getImageCache() {
		return imageCache;
	}
}
