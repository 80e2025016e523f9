package com.uc.browser.skinmgmt;

/**
 * What the skin tab bars report: the bar's action button (with the bar's tab index) and the
 * clicks and long presses on its items.
 */
public interface SkinData {
    void onMenuSelected(int tabIndex);

    void onItemSelected(AbstractSkinItemView item);

    void onItemLongPress(AbstractSkinItemView item);
}
