package com.uc.browser.addon.mgr;

/**
 * Actions chosen from an add-on row's context menu.
 */
public interface AddonActionListener {
    void onEnable(AddonListItem addonlistitem);

    void onDisable(AddonListItem addonlistitem);

    void onUninstall(AddonListItem addonlistitem);

    void onShowDetail(AddonListItem addonlistitem);

    void onShowPermission(AddonListItem addonlistitem);
}
