/*
 * Forwards a click on a row's button to that row's AppListListener through onItemClick, passing
 * the row itself.
 */
package com.uc.browser.appmanager;

import com.uc.customview.BaseView;
import com.uc.customview.ViewClickListener;

final class ItemClickListener implements ViewClickListener {
    final AppListItemView item;

    ItemClickListener(AppListItemView item) {
        this.item = item;
    }

    public final void onClick(BaseView view) {
        item.itemCallback.onItemClick(item);
    }

}
