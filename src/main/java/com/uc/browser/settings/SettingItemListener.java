/*
 * Events a setting list reports to its owner: list cleared, state changed, item changed.
 */
package com.uc.browser.settings;

public interface SettingItemListener
{
    public abstract void onListCleared();

    public abstract void onStateChanged(int i);

    public abstract void onItemChanged(SettingItemView item);
}
