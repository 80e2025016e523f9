/*
 * Created for each item view by FreeMenu.setItems; a click passes the view's id, which setItems
 * set to the item's id, to the menu's itemClickListener when one is set.
 */
package com.uc.widget;

import android.view.View;

final class FreeMenuClickListener implements View.OnClickListener {

    final FreeMenu menu;

    FreeMenuClickListener(FreeMenu freeMenu) {
        menu = freeMenu;
    }

    @Override
    public final void onClick(View view) {
        if (menu.itemClickListener != null && view != null) {
            int id = view.getId();
            menu.itemClickListener.onItemClick(id);
        }
    }
}
