package com.uc.browser.appmanager;

import android.graphics.Bitmap;

/**
 * What the app list rows, the group header and the retry row ask of the app manager.
 */
public interface AppListListener {
    void onItemClick(AppListItemView itemView);

    boolean onItemLongClick(AppListItemView itemView);

    void onUpdateAllClick();

    void onRefresh();

    void onScan();

    Bitmap loadIcon(String filename);

    String getAppLabel(String pkgName);
}
