/*
 * Receives an item's edit request with its fields, and onHeaderClick when a selection toggles.
 */
package com.uc.browser.bookmark;

public interface ItemActionListener {

    void onItemAction(int level, int index, String title, String subtitle, String url);

    void onHeaderClick();

}
