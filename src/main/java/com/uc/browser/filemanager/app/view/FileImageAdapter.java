package com.uc.browser.filemanager.app.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.uc.browser.filemanager.ImageCache;
import com.uc.browser.filemanager.LruBitmapCache;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for image grid adapters. Items are swapped under this object's lock, and bitmaps are kept
 * in a cache of capacity 50.
 */
public abstract class FileImageAdapter extends BaseAdapter implements
		com.a.a.b.a.d {
	List items = new ArrayList();
	protected Handler handler;
	ImageGridView host;
	private d_2 displayOptions;
	private ImageCache imageCache;

	public FileImageAdapter(ImageGridView imageGridView) {
		// new Handler() binds to the constructing thread's Looper. Posted notifications run on
		// that thread.
		handler = new Handler();
		imageCache = new LruBitmapCache(50);
		host = imageGridView;
	}

	protected final ImageGridView getHost() {
		return host;
	}

	protected final synchronized void updateItems(List list) {
		// Passing the same list object again is ignored. Changes made to it in place therefore
		// send no notification.
		if (items == list) {
			return;
		}
		items = list;
		// No notification is posted while there is no host.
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
		// A null list counts as empty.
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
		// createView must return an ImageItemView, otherwise this cast throws ClassCastException.
		View view2 = createView(position, view);
		((ImageItemView) view2).updateNightMode();
		return view2;
	}

	@Override
	public final void a() {
	}

	@Override
	public void a(String uri, View view, com.a.a.b.a.a_2 reason) {

	}

	@Override
	public void a(String uri, View view, Bitmap paramBitmap) {
		// Stores the bitmap under its uri in the cache.
		imageCache.put(uri, paramBitmap);
	}

	@Override
	public final void b() {
	}

	protected final d_2 getDisplayOptions() {
		// Built on the first call and then reused. Drawables taken from the theme at that point
		// are not refreshed later.
		if (displayOptions == null) {
			ResourceProvider resourceProvider = ThemeManager.getInstance()
					.getResourceProvider();
			displayOptions = new e_2()
					.a(resourceProvider
							.getDrawable("filemanager_image_view_item_view_loading.png"))
					.b(resourceProvider
							.getDrawable("filemanager_image_view_item_view_onfail.png"))
					.a(Bitmap.Config.RGB_565).a(com.a.a.b.a.e.IN_SAMPLE_POWER_OF_2)
					.d();
		}
		return displayOptions;
	}

	public final ImageCache getImageCache() {
		return imageCache;
	}
}
