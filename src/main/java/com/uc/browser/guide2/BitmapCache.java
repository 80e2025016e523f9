package com.uc.browser.guide2;

import android.graphics.Bitmap;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BitmapCache {
	private static HashMap cache = new HashMap();
	private static final Bitmap EMPTY_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	
	/**
	 * A missing resource is replaced by the shared 1x1 bitmap, which is cached too, so the lookup
	 * is not retried and callers never get null.
	 */
	public static Bitmap getBitmap(String bitmapName) {
		Bitmap b = (Bitmap) cache.get(bitmapName);
		if(b == null) {
			ResourceProvider r = ThemeManager.getInstance().getResourceProvider();
			b = r.getBitmap("UCMobile/images/" + bitmapName);
			if( b == null ) {
				b = EMPTY_BITMAP;
			}
			cache.put(bitmapName, b);
		}
		return b;
	}
	/**
	 * Every cached bitmap except the shared placeholder is recycled before the map is emptied, so
	 * sprites holding one must not draw it afterwards.
	 */
	public static void clearCache() { 
		Iterator it = cache.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if(entry != null && entry.getValue() != EMPTY_BITMAP) ((Bitmap) entry.getValue()).recycle();	
		}
		cache.clear();
		Utilities.postDelayedTask(0);		
	}
}
