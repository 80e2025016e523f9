/*
 * Receives the id of a clicked FreeMenu item, as passed by FreeMenuClickListener.
 */
package com.uc.widget;

public interface ItemClickListener {
    void onItemClick(int itemid);
}
