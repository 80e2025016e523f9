/*
 * Maps webkit resource keys to app drawable ids boxed as Integer, filled once in the constructor.
 * ResourceStateListener reads it for type 2 requests only when TextIdMap gives no value for the
 * key, and loads the id through ResourceProvider.getDrawable.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.bp.R;

import java.util.HashMap;

/**
 * Drawable ID map.
 *
 */
final class DrawableIdMap extends HashMap {
    final ResourceStateListener owner;

    DrawableIdMap(ResourceStateListener owner) {
        super();
        this.owner = owner;
        put("drawable_call_master", Integer.valueOf(R.drawable.call_master));
        put("resolution_item_bg_normal", Integer.valueOf(R.drawable.resolution_item_bg_normal));
        put("resolution_item_bg_press", Integer.valueOf(R.drawable.resolution_item_bg_press));
        put("btn_bg_camera_cancel", Integer.valueOf(R.drawable.btn_bg_camera_cancel));
        put("btn_bg_camera_confirm", Integer.valueOf(R.drawable.btn_bg_camera_confirm));
        put("btn_bg_camera_capture", Integer.valueOf(R.drawable.btn_bg_camera_capture));
        put("menu_submenu_background", Integer.valueOf(R.drawable.menu_submenu_background));
    }
}
