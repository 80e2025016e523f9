/*
 * Shows preset navigation bookmarks in a HomePageBookmarkList. The constructor reads title and URL
 * pairs from a language-specific asset file, clears the list, fills it and then styles it.
 * applyTheme must follow setBookmarks because it styles only rows that already exist. refresh
 * reapplies the current theme's colours and drawables to the list and every row.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.uc.browser.KeyValueCallback;
import com.uc.customview.iconbar.IconTextView;
import com.uc.customview.platformadapter.BaseView2AndroidAdapter;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ItemStyle;
import com.uc.util.Utilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class MyNaviPresetView extends BaseView2AndroidAdapter {
    private HomePageBookmarkList list;

    public MyNaviPresetView(Context context, KeyValueCallback listener) {
        super(context);
        this.list = new HomePageBookmarkList(context, listener);
        setBaseView(this.list);
        // If the asset cannot be read, the list comes back empty and no rows are added.
        List loadPresets = loadPresets();
        this.list.removeAllItems();
        this.list.setBookmarks(loadPresets);
        applyTheme();
    }

    private void applyTheme() {
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        ItemStyle itemStyle = new ItemStyle();
        Drawable[] drawables = itemStyle.getDrawables();
        this.list.setBackgroundDrawable(itemStyle.getBackground());
        int color = ResourceProvider.getColor("baselist_divider_color");
        this.list.setDivider(new ColorDrawable(color));
        Drawable drawable = resourceProvider.getDrawable("baselist_scrollbar_bg.xml");
        this.list.setScrollbarDrawable(drawable);
        Drawable drawable2 = resourceProvider.getDrawable("bookmark_item_lefticon.png");
        int color2 = ResourceProvider.getColor("bookmark_item_title_color");
        int color3 = ResourceProvider.getColor("bookmark_item_desc_color");
        int color4 = ResourceProvider.getColor("bookmark_item_text_focused_color");
        int itemCount = this.list.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            // The cast holds because setBookmarks adds only IconTextView rows.
            IconTextView iconTextView = (IconTextView) this.list.getItem(i);
            if (iconTextView != null) {
                iconTextView.setBackgroundDrawable(drawables);
                iconTextView.setLeftIcon(drawable2);
                // For both title and subtitle, index 0 gets the normal colour and index 1 gets the
                // focused colour.
                iconTextView.setTitleColor(0, color2);
                iconTextView.setTitleColor(1, color4);
                iconTextView.setSubtitleColor(0, color3);
                iconTextView.setSubtitleColor(1, color4);
            }
        }
    }

    public final void refresh() {
        applyTheme();
    }

    // the preset file holds pairs of lines: title, then URL
    private List loadPresets() {
        List arrayList = new ArrayList();
        try {
            // If getSystemLanguage returned "en", the path would be
            // UCMobile/setting/en/mynavi_preset; a missing asset throws and leaves the list empty.
            String str = "UCMobile/setting/" + Utilities.getSystemLanguage() + "/mynavi_preset";
            InputStreamReader inputStreamReader = new InputStreamReader(getContext().getAssets().open(str));
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // A last title without a URL line is dropped, so a three-line file gives one
                // bookmark.
                String readLine2 = bufferedReader.readLine();
                if (readLine2 == null) {
                    break;
                }
                PresetBookmark presetBookmark = new PresetBookmark();
                presetBookmark.title = readLine;
                presetBookmark.url = readLine2;
                arrayList.add(presetBookmark);
            }
            bufferedReader.close();
            inputStreamReader.close();
        } catch (Exception e) {
        }
        // Any exception, including one partway through reading, is swallowed, and the entries read
        // so far are returned.
        return arrayList;
    }
}
