/*
 * Contract for a cloud sync settings tab: open, refresh, reset and close it, read its title,
 * summary, items, error code and sync state, and attach a setting row for state updates.
 */
package com.uc.browser.cloudsync;

import com.uc.browser.settings.SettingItemView;
import com.uc.framework.WindowEventListener;

import java.util.List;

public interface CloudSyncTabs extends WindowEventListener {
    int getErrorCode();

    List getItems();

    int getItemCount();

    String getSummary();

    String getTitle();

    void reset();

    void close();

    void setStateListener(SettingItemView settingItemView);

    int getSyncState();

    void open();

    void refresh();
}
