/*
 * Answers resource requests from the webkit engine by pushing strings, drawables, colors, bitmap
 * paths and resource ids into its ResourceManager. onStateChanged picks the kind of resource by
 * the type argument and looks keys up in two maps built at construction: TextIdMap, whose values
 * are string ids or theme resource names, and DrawableIdMap, whose values are drawable ids. Bitmap
 * paths (type 1) and resource ids (type 4) are registered in bulk on the first request of that
 * type and skipped after that, while the other types are answered per key on each request.
 */
package com.uc.browser.webwindow;

import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.ResourceManager;
import com.MelvaLor.webkit.StateChangeListener;
import com.uc.browser.WebKitHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.io.File;
import java.util.HashMap;

public final class ResourceStateListener implements StateChangeListener {
    /**
     * Set after the first type 1 request; the day or night theme seen at that moment decides the
     * bitmap paths for this listener's whole life.
     */
    private boolean drawablesLoaded = false;
    /**
     * Set after the first type 4 request, so the id table is registered once per listener.
     */
    private boolean systemResourcesLoaded = false;
    /**
     * Values are either Integer string ids or String theme names; type 0 reads them as Integer,
     * types 2 and 3 as String.
     */
    private HashMap textIds;
    private HashMap drawableIds;

    public ResourceStateListener() {
        this.textIds = new TextIdMap(this);
        this.drawableIds = new DrawableIdMap(this);
    }

    /**
     * Type 0 sends a string, 1 registers bitmap paths, 2 a drawable, 3 a color, 4 resource ids;
     * any other type has no effect on the manager. Each per-key type answers even for unknown
     * keys, with empty text, a null drawable or color -1.
     */
    @Override
    public final void onStateChanged(String key, int type) {
        int i = 0;
        ResourceManager resourceManager = WebKitHelper.getWebKit().getResourceManager();
        if (type == 0) {
            Integer num = (Integer) this.textIds.get(key);
            if (num != null) {
                ThemeManager.getInstance().getTheme();
                resourceManager.setText(key, ResourceProvider.getString(num.intValue()));
            } else {
                resourceManager.setText(key, "");
            }
        } else if (type == 1) {
            if (!this.drawablesLoaded) {
                String theme;
                if (SettingModel.isNightModel()) {
                    theme = "night";
                } else {
                    theme = "default";
                }
                // Builds theme/<theme>/drawable/ with the platform separator; where that is /, a
                // day-mode name N maps to theme/default/drawable/N.png.
                String path = "theme" + File.separator + theme + File.separator + "drawable" + File.separator;
                ResourceManager manager = WebKitHelper.getWebKit().getResourceManager();
                // Every name in resourceNames gets a path in the plain drawable folder, whatever
                // the version.
                for (int j = 0; j < ResourceManager.resourceNames.length; j++) {
                    manager.setBitmapPath(ResourceManager.resourceNames[j], new String(path + ResourceManager.resourceNames[j] + ".png"));
                }
                // International builds move only the plugin names to a language folder: if
                // getSystemLanguage returns fr in night mode, a plugin name P maps to
                // theme/night/drawable-fr/P.png.
                if (SettingModel.isInternationalVersion()) {
                    String language = Utilities.getSystemLanguage();
                    path = "theme" + File.separator + theme + File.separator + "drawable-" + language + File.separator;
                }
                // Reuses i, still 0 from its declaration, as the index over pluginResourceNames.
                while (i < ResourceManager.pluginResourceNames.length) {
                    manager.setBitmapPath(ResourceManager.pluginResourceNames[i], new String(path + ResourceManager.pluginResourceNames[i] + ".png"));
                    i++;
                }
                // Set only after every path is registered; if a call above throws, the next type 1
                // request retries the whole list.
                this.drawablesLoaded = true;
                this.drawablesLoaded = true;
            }
        } else if (type == 2) {
            // Theme names from TextIdMap win over ids from DrawableIdMap; a key found in neither
            // sends a null drawable.
            Drawable drawable;
            String name = (String) this.textIds.get(key);
            if (name != null) {
                drawable = ThemeManager.getInstance().getTheme().getDrawable(name);
            } else {
                Integer num2 = (Integer) this.drawableIds.get(key);
                if (num2 != null) {
                    ThemeManager.getInstance().getTheme();
                    drawable = ResourceProvider.getDrawable(num2.intValue());
                } else {
                    drawable = null;
                }
            }
            resourceManager.setDrawable(key, drawable);
        } else if (type == 3) {
            // Reads the TextIdMap value as a theme color name; a key without one sends -1.
            String colorName = (String) this.textIds.get(key);
            int color;
            if (colorName != null) {
                ThemeManager.getInstance().getTheme();
                color = ResourceProvider.getColor(colorName);
            } else {
                color = -1;
            }
            resourceManager.setColor(key, color);
        } else if (type == 4) {
            // Registers the engine's resource names against ids once; later type 4 requests return
            // at once.
            if (!this.systemResourcesLoaded) {
                ResourceManager manager = WebKitHelper.getWebKit().getResourceManager();
                // Most entries point engine resource names, many styled as android.internal names,
                // at ids from the app's R.
                manager.setResourceId("layout.select_dialog", R.layout.select_dialog);
                manager.setResourceId("notification_icon", R.drawable.appnotification_icon);
                manager.setResourceId("android.internal.R.string.upload_file", R.string.upload_file);
                manager.setResourceId("android.internal.R.string.reset", R.string.reset);
                manager.setResourceId("android.internal.R.string.submit", R.string.submit);
                manager.setResourceId("android.internal.R.string.httpErrorTooManyRequests", R.string.httpErrorTooManyRequests);
                manager.setResourceId("android.internal.R.string.js_dialog_title_default", R.string.js_dialog_title_default);
                manager.setResourceId("android.internal.R.string.js_dialog_title", R.string.js_dialog_title);
                manager.setResourceId("android.internal.R.string.ok", R.string.ok);
                manager.setResourceId("android.internal.R.string.cancel", R.string.cancel);
                manager.setResourceId("android.internal.R.string.js_dialog_before_unload", R.string.js_dialog_before_unload);
                manager.setResourceId("android.internal.R.string.httpErrorFileNotFound", R.string.httpErrorFileNotFound);
                manager.setResourceId("android.internal.R.string.httpErrorBadUrl", R.string.httpErrorBadUrl);
                manager.setResourceId("android.internal.R.string.httpError", R.string.httpError);
                manager.setResourceId("android.internal.R.string.today", R.string.today);
                manager.setResourceId("android.internal.R.string.yesterday", R.string.yesterday);
                manager.setResourceId("android.internal.R.string.last_month", R.string.last_month);
                manager.setResourceId("android.internal.R.string.older", R.string.older);
                manager.setResourceId("android.internal.R.string.httpErrorUnsupportedScheme", R.string.httpErrorUnsupportedScheme);
                manager.setResourceId("android.internal.R.string.httpErrorRedirectLoop", R.string.httpErrorRedirectLoop);
                manager.setResourceId("android.internal.R.string.open_permission_deny", R.string.open_permission_deny);
                manager.setResourceId("android.internal.R.string.text_copied", R.string.text_copied);
                manager.setResourceId("android.internal.R.string.save_password_label", R.string.save_password_label);
                manager.setResourceId("android.internal.R.string.save_password_message", R.string.save_password_message);
                manager.setResourceId("android.internal.R.string.save_password_notnow", R.string.save_password_notnow);
                manager.setResourceId("android.internal.R.string.save_password_remember", R.string.save_password_remember);
                manager.setResourceId("android.internal.R.string.save_password_never", R.string.save_password_never);
                manager.setResourceId("android.internal.R.raw.nodomain", R.raw.nodomain);
                manager.setResourceId("android.internal.R.raw.loaderror", R.raw.loaderror);
                manager.setResourceId("android.internal.R.drawable.btn_check_off", R.drawable.btn_check_off);
                manager.setResourceId("android.internal.R.layout.js_prompt", R.layout.js_prompt);
                manager.setResourceId("android.internal.R.id.value", R.id.value);
                manager.setResourceId("android.internal.R.id.message", R.id.message);
                manager.setResourceId("android.internal.R.plurals.last_num_days", R.plurals.last_num_days);
                manager.setResourceId("android.internal.R.layout.zoom_magnify", 17367225);
                manager.setResourceId("android.internal.R.id.zoomControls", 16909113);
                manager.setResourceId("android.internal.R.id.zoomMagnify", 16909116);
                // The last three take ids from the platform's android.R rather than the app's R.
                manager.setResourceId("android.internal.R.attr.", android.R.attr.webViewStyle);
                manager.setResourceId("android.internal.R.layout.select_dialog_multichoice", android.R.layout.select_dialog_multichoice);
                manager.setResourceId("android.internal.R.layout.select_dialog_singlechoice", android.R.layout.select_dialog_singlechoice);
                // Set only after all ids are registered, so an exception part way through leaves
                // the next type 4 request to try again.
                this.systemResourcesLoaded = true;
            }
        } else {
            String errorText = "some thing wrong happen with type: " + type + ", and key: " + key;
        }
    }
}
