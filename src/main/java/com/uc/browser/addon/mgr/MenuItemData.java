package com.uc.browser.addon.mgr;

/**
 * One entry of the add-on row context menu: its id, title and icon name.
 */
final class MenuItemData {
    MenuItemData(int id, String title, String iconName) {
        this.id = id;
        this.title = title;
        this.iconName = iconName;
    }

    final int id;
    final String title;
    final String iconName;
}
