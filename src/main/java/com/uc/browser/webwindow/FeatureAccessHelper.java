/*
 * Static entry points for gated features, keyed by FeatureKey. Show, close and query requests are
 * packed into a HashMap under fixed string keys and sent through the shared dispatcher: messages
 * 1588 and 1589 are sent asynchronously and 1590 is sent synchronously. A lazily built map
 * supplies a fixed access value per key.
 */
package com.uc.browser.webwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.uc.framework.BaseMessageHandler;

import java.util.HashMap;
import java.util.Map;

public final class FeatureAccessHelper extends BaseMessageHandler {

	public static Map accessMap;

	public static int getAccessValue(FeatureKey key) {
		// Filled on first use: VideoSniff maps to 2 and GodComments to 1; any other key yields -1.
		if (accessMap == null) {
			accessMap = new HashMap();
			accessMap.put(FeatureKey.VideoSniff, new Integer(2));
			accessMap.put(FeatureKey.GodComments, new Integer(1));
		}
		int value = -1;
		Integer storedValue = (Integer) accessMap.get(key);
		if (storedValue != null)
			value = storedValue.intValue();
		return value;
	}

	public static void showWithAccess(View contentView,
			FrameLayout.LayoutParams layoutParams, boolean animated, FeatureKey key,
			Runnable callback) {
		// A null key sends nothing.
		if (key != null) {
			HashMap params = new HashMap();
			params.put("CONTENT_VIEW", contentView);
			params.put("LAYOUT_PARAMS", layoutParams);
			params.put("ACCESS_KEY", key);
			params.put("CALLBACK", callback);
			params.put("ANIMATED", animated);
			// The receiver of message 1588 reads the view, layout params, key, callback and
			// animated flag back from these string keys, so the names must match.
			mDispatcher.sendMessage(1588, 0, 0, params);
		}

	}

	public static void requestClose(FeatureKey key) {
		if (key != null) {
			HashMap params = new HashMap();
			params.put("ACCESS_KEY", key);
			mDispatcher.sendMessage(1589, 0, 0, params);
		}
	}

	public static boolean queryAccess(FeatureKey key) {
		HashMap map = new HashMap();
		map.put("ACCESS_KEY", key);
		// Synchronous call; the reply is unboxed as a Boolean.
		return ((Boolean) mDispatcher.sendSync(1590, map))
				.booleanValue();
	}
}
