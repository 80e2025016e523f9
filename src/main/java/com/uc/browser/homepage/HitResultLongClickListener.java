/*
 * Handles long presses on the home page's web content by building a context menu from the current
 * window's hit test result. Hit types 1, 7 and 8 get one or two entries. Type 9 merges the system
 * clipboard in first and then gets entries that partly depend on the clipboard count and a setting
 * flag. Other types get none. The menu is shown only when it has entries, and the page's pager is
 * then dismissed. The handler always returns true, so the press is consumed even when there is no
 * window or no menu.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.webwindow.HitTestInfo;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.contextmenu.ContextMenuBuilder;

final class HitResultLongClickListener implements View.OnLongClickListener {
    final HomePageView homePage;

    HitResultLongClickListener(HomePageView pageView) {
        this.homePage = pageView;
    }

    @Override
    public final boolean onLongClick(View itemView) {
        WebWindowApi webWindow = this.homePage.getCurrentWindow();
        // With no current window there is no hit test to read, but the press is still reported as
        // handled.
        if (webWindow == null) {
            return true;
        }
        HitTestInfo hitInfo = webWindow.getHitTestInfo();
        if (hitInfo != null) {
            int hitType = hitInfo.getHitType();
            StringBuilder sb = new StringBuilder("mWebViewOnLongClickListener-->onLongClick HitRestype=");
            sb.append(hitType);
            // Hit type 0 skips both the menu and the setImageLoading call below.
            if (hitType != 0) {
                ContextMenuBuilder builder = this.homePage.delegate.getContextMenu().getBuilder();
                // Clearing drops entries left from an earlier menu, so the count check below sees
                // only this press's entries.
                builder.clear();
                switch (hitType) {
                    case 1:
                    case 7:
                    case 8:
                        ThemeManager.getInstance().refresh();
                        builder.addItem(ResourceProvider.getString(618), 20002);
                        // The second entry (id 20003) is added only outside the international
                        // version, so these types give one or two entries.
                        if (!SettingModel.isInternationalVersion()) {
                            ThemeManager.getInstance().refresh();
                            builder.addItem(ResourceProvider.getString(619), 20003);
                        }
                        break;
                    case 9:
                        // The merge runs before the count is read, so data copied in the system
                        // clipboard counts toward showing entry 20019.
                        ClipboardModel.getInstance().addSystemClipboardDataToUcClipboard();
                        int clipboardNum = ClipboardModel.getInstance().getItemCount();
                        if (clipboardNum > 0) {
                            ThemeManager.getInstance().refresh();
                            builder.addItem(ResourceProvider.getString(632), 20019);
                        }
                        // Entry 20020 depends only on this setting flag, not on the clipboard
                        // count.
                        if (SettingFlags.getFlag("flag_addon_clipboard_enabled")) {
                            ThemeManager.getInstance().refresh();
                            builder.addItem(ResourceProvider.getString(633), 20020);
                        }
                        // The last four entries (20021, 20081, 20022, 20023) are added for every
                        // type-9 hit.
                        ThemeManager.getInstance().refresh();
                        builder.addItem(ResourceProvider.getString(634), 20021);
                        ThemeManager.getInstance().refresh();
                        builder.addItem(ResourceProvider.getString(635), 20081);
                        ThemeManager.getInstance().refresh();
                        builder.addItem(ResourceProvider.getString(636), 20022);
                        ThemeManager.getInstance().refresh();
                        builder.addItem(ResourceProvider.getString(637), 20023);
                        break;
                    default:
                        break;
                }
                // A hit type outside 1, 7, 8 and 9 leaves the builder empty, so no menu appears.
                if (builder.getCount() > 0) {
                    // The hit info is attached as user data so the menu's item handler can see
                    // what was pressed.
                    builder.setUserData(hitInfo);
                    this.homePage.delegate.getContextMenu().show(this.homePage);
                    // The pager may be null, so it is dismissed only when it exists.
                    if (this.homePage.pager != null) {
                        this.homePage.pager.dismiss();
                    }
                }
                // This runs for every nonzero hit type, whether or not a menu was shown.
                webWindow.setImageLoading(true);
            }
        }
        return true;
    }
}
