package com.uc.browser.addon.mgr;

/**
 * What the manager window asks of its controller: row clicks, the row menu actions and the
 * toolbar and title bar pages.
 */
public interface AddonMgrCallback extends AddonActionListener {
    void onItemClick(AddonListItem addonlistitem);

    void openAddonHome();

    void openUpdatePage();

    void openInfoPage();
}
