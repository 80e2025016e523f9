/*
 * Opens an AddonContextMenu for one list row when its menu button is clicked. The menu is anchored
 * near the row's right edge using the adapter's pixel offsets, and the adapter's callback becomes
 * the menu's action listener.
 */
package com.uc.browser.addon.mgr;

import android.content.Context;
import android.view.View;

final class AddonMenuClickListener implements android.view.View.OnClickListener {

    AddonMenuClickListener(AddonListAdapter addonlistadapter, View view, AddonListItem addonlistitem) {
        adapter = addonlistadapter;
        itemView = view;
        addon = addonlistitem;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        int[] location = new int[2];
        // The anchor starts at the row's top-left in window coordinates, then moves right by the
        // width minus menuRightOffset and down by menuTopOffset. A row at (0, 300) that is 720
        // wide, with offsets 40 and 20, gives (680, 320).
        itemView.getLocationInWindow(location);
        int k = itemView.getWidth();
        int l = adapter.menuRightOffset;
        location[0] = location[0] + (k - l);
        location[1] = location[1] + adapter.menuTopOffset;
        AddonContextMenu addoncontextmenu = new AddonContextMenu(context, AddonManagerWindow.getContextMenu(), addon);
        addoncontextmenu.setListener(adapter.listener);
        addoncontextmenu.show(location);
    }

    final AddonListAdapter adapter;
    final AddonListItem addon;
    final View itemView;
}
