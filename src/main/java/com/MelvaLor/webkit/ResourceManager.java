/*
 * Caches text, bitmap-path, drawable, color and id values by key in five maps, each guarded by
 * locking on the map itself. Every getter checks its map, and on a miss or invalid entry calls
 * requestResource outside the lock, then looks again. A listener that calls the matching setter
 * during that notification therefore fills the value for the same call. Values still missing come
 * back as null from object getters and -1 from int getters. clear empties all five caches, so the
 * next lookups send fresh requests.
 */
package com.MelvaLor.webkit;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public final class ResourceManager {

    public static final String[] resourceNames = { "flash_app_disabled",
            "flash_app_not_installed", "flash_data_loading",
            "flash_data_valid",
            "plugin_waitfor_load",
            "plugin_app_disabled",
            "plugin_app_not_installed",
            "flash_app_downloading_btn",
            "plugin_app_downloading",
            "pic_none",
            "pic_fail",
            "pic_loading",
            "radio_normal",
            "radio_selected",
            "check_normal",
            "check_selected",
            "media_btn_play",
            "media_btn_pause",
            "media_btn_forward",
            "media_btn_back",
            "media_slider_left",
            "media_slider_right",
            "media_slider_middle",
            "media_slider_cursor",
            "media_slider_passed",
            "core_upload_control_photo",
            "core_upload_control_pic",
            "core_upload_control_file",
            "core_speech_input_button",
            "core_speech_input_button_focused",
            "ac_progress_blue",
            "ac_pause_normal",
            "ac_play_normal",
            "ic_media_mute",
            "ic_media_rew",
            "ic_media_ff",
            "ac_enter_fullscreen_normal",
            "ac_download_normal",
            "ac_underplay",
            "ac_underpause",
            "spinner_76_outer_holo",
            "spinner_76_inner_holo",
            "ic_media_video_poster",
            "media_controller_bg_bottom",
            "ac_progress_bg",
            "ac_progress_slider"
    };
    
    public static final String[] pluginResourceNames = {
		"ucplugin_icon",
		"ucplugin_app_not_installed"
    };

	private final Resources resources;
	private final HashMap texts;
	private final HashMap bitmaps;
	private final HashMap drawables;
	protected final HashMap colors;
	private final HashMap resourceIds;

	/**
	 * Id of the thread that built this manager; requestResource compares against it to choose how
	 * a miss is reported.
	 */
	private long threadId;

	public ResourceManager(Resources res) {
		threadId = 0;

		texts = new HashMap();
		bitmaps = new HashMap();
		drawables = new HashMap();
		colors = new HashMap();
		resourceIds = new HashMap();

		resources = res;
		threadId = Thread.currentThread().getId();
	}

	/**
	 * Replaces any earlier entry for the key; a null value is stored and later returned as null.
	 */
	public final void setText(String key, String value) {

		ResourceValue text = new ResourceValue(value, ResourceValue.TYPE_TEXT);
		synchronized (texts) {
			texts.put(key, text);
		}
	}

	/**
	 * Example: a key never set misses the first lookup, requestResource(key, 0) runs, and if the
	 * listener called setText(key, v) meanwhile, v is returned; otherwise null.
	 */
	public final String getText(String key) {
		// Exceptions in this lookup are caught and fall through to a fresh request.
		try {
			synchronized (texts) {
				if (texts.containsKey(key)) {
					ResourceValue value = (ResourceValue) texts.get(key);
					if (value.isValid())
						return value.getStringValue();
				}
			}
		} catch (Exception e) {
			String result = "getText, key = [" + key
					+ "], mTexts.get value exception.";
		}

		requestResource(key, ResourceValue.TYPE_TEXT);

		try {
			synchronized (texts) {
				if (texts.containsKey(key)) {
					// The second lookup returns the entry without checking isValid.
					return ((ResourceValue) texts.get(key)).getStringValue();
				}
			}
		} catch (Exception e) {
			String result = "getText, key = [" + key
					+ "], mTexts.get value exception.";
		}

		return null;
	}

	public final void setBitmapPath(String key, String value) {

		ResourceValue img = new ResourceValue(value, ResourceValue.TYPE_BITMAP);
		synchronized (bitmaps) {
			bitmaps.put(key, img);
		}
	}

	/**
	 * Returns the stored path string, not a decoded bitmap, using the same two-step lookup as
	 * getText.
	 */
	public final String getBitmap(String key) {

		try {
			synchronized (bitmaps) {
				if (bitmaps.containsKey(key)) {
					ResourceValue value = (ResourceValue) bitmaps.get(key);
					if (value.isValid())
						return value.getStringValue();
				}
			}
		} catch (Exception e) {
			String result = "getBitmap, key = [" + key
					+ "], mBitmaps.get value exception.";
		}

		requestResource(key, ResourceValue.TYPE_BITMAP);

		try {
			synchronized (bitmaps) {
				if (bitmaps.containsKey(key)) {
					return ((ResourceValue) bitmaps.get(key)).getStringValue();
				}
			}
		} catch (Exception e) {
			String result = "getBitmap, key = [" + key
					+ "], mBitmaps.get value exception.";
		}

		return null;
	}

	public final void setDrawable(String key, Drawable drawable) {

		ResourceValue img = new ResourceValue(drawable);
		synchronized (drawables) {
			drawables.put(key, img);
		}
	}

	/**
	 * Hands back the cached Drawable instance itself, so every caller shares the same object.
	 */
	public final Drawable getDrawable(String key) {

		try {
			synchronized (drawables) {
				if (drawables.containsKey(key)) {
					ResourceValue value = (ResourceValue) drawables.get(key);
					if (value.isValid())
						return value.getDrawableValue();
				}
			}
		} catch (Exception e) {
			String result = "getDrawable, key = [" + key
					+ "], mDrawables.get value exception.";
		}

		requestResource(key, ResourceValue.TYPE_DRAWABLE);

		try {
			synchronized (drawables) {
				if (drawables.containsKey(key)) {
					return ((ResourceValue) drawables.get(key)).getDrawableValue();
				}
			}
		} catch (Exception e) {
			String result = "getDrawable, key = [" + key
					+ "], mDrawables.get value exception.";
		}

		return null;
	}

	public final void setColor(String key, int value) {
		ResourceValue color = new ResourceValue(value, ResourceValue.TYPE_COLOR);
		synchronized (colors) {
			colors.put(key, color);
		}
	}

	/**
	 * Same lookup as getText for type 3; returns -1 when no color arrives, and a stored 0xFFFFFFFF
	 * is also -1, so the value alone cannot tell the two apart.
	 */
	public final int getColor(String key) {
		try {
			synchronized (colors) {
				if (colors.containsKey(key)) {
					ResourceValue color = (ResourceValue) colors.get(key);
					if (color.isValid())
						return color.getIntValue();
				}
			}
		} catch (Exception e) {
			String result = "getColor, key = [" + key
					+ "], mColors.get value exception.";
		}

		requestResource(key, ResourceValue.TYPE_COLOR);

		try {
			synchronized (colors) {
				if (colors.containsKey(key)) {
					return ((ResourceValue) colors.get(key)).getIntValue();
				}
			}
		} catch (Exception e) {
			String result = "getColor, key = [" + key
					+ "], mColors.get value exception.";
		}

		return -1;
	}

	public final void setResourceId(String key, int value) {

		ResourceValue id = new ResourceValue(value, ResourceValue.TYPE_ID);
		synchronized (resourceIds) {
			resourceIds.put(key, id);
		}
	}

	/**
	 * Same lookup for type 4, with -1 when the id is still missing after the request.
	 */
	public final int getResourceId(String key) {

		try {
			synchronized (resourceIds) {
				if (resourceIds.containsKey(key)) {
					ResourceValue id = (ResourceValue) resourceIds.get(key);
					if (id.isValid())
						return id.getIntValue();
				}
			}
		} catch (Exception e) {
			String result = "getResourceId, key = [" + key
					+ "], mResourceIds.get value exception.";
		}

		requestResource(key, ResourceValue.TYPE_ID);

		try {
			synchronized (resourceIds) {
				if (resourceIds.containsKey(key)) {
					return ((ResourceValue) resourceIds.get(key)).getIntValue();
				}
			}
		} catch (Exception e) {
			String result = "getResourceId, key = [" + key
					+ "], mResourceIds.get value exception.";
		}

		return -1;
	}

	/**
	 * Each map is cleared under its own lock, one after another, so a concurrent getter may see
	 * some caches emptied and others not yet.
	 */
	public final void clear() {

		synchronized (texts) {
			texts.clear();
		}
		synchronized (bitmaps) {
			bitmaps.clear();
		}
		synchronized (drawables) {
			drawables.clear();
		}
		synchronized (colors) {
			colors.clear();
		}
		synchronized (resourceIds) {
			resourceIds.clear();
		}
	}

	/**
	 * Nothing waits for the value: it is picked up only if it is set before this returns, since
	 * the getter looks again right after.
	 */
	private void requestResource(String key, int resType) {

		long current = Thread.currentThread().getId();
		StateChangeListener listener = null;
		// Only on the creating thread is the registered listener called directly, and only if one
		// is set.
		if (current == threadId) {
			listener = ListenerCenter.getInstance().getListener();
			if (listener != null) {
				listener.onStateChanged(key, resType);
			}
		} else {
			// 4: resource request from another thread
			ListenerCenter.onStateChanged(4, key, resType);
		}
	}

}
