/*
 * Handles the outcome of the banner that offers to add an app center web app to the home screen.
 * Each outcome stores the current time in seconds and a status code in a setting keyed by the
 * item's type, then records a stats event. The code is 2 when the banner is dismissed and 1 when
 * its button is pressed. Pressing the button also tries to create a shortcut, shows a success or
 * failure toast and calls setMenuState(detailId, false) on the current window.
 */
package com.uc.browser.homepage;

import android.net.Uri;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ShortcutHelper;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;
import com.uc.widget.toast.ToastManager;

final class WebAppBookmarkListener implements BannerListener {
    final WebAppCenterHandler host;

    WebAppBookmarkListener(WebAppCenterHandler webAppCenterHandler) {
        this.host = webAppCenterHandler;
    }

    @Override
    public final void onDismissed(boolean dismissNow) {
        if (dismissNow) {
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            // The stored value has the form "seconds|code", for example "1234|2".
            SettingFlags.setStringValue("5A432B2E8A80732EB3B5BC1BF182D298" + this.host.item.type, currentTimeMillis + "|" + 2);
            StatsModel.addCustomStats(" webappBookmark_1");
        }
    }

    @Override
    public final void onAction(BannerManager bannerManager, int detailId, int buttonId) {
        if (buttonId == Banner.BUTTON_ID) {
            SettingFlags.setStringValue("5A432B2E8A80732EB3B5BC1BF182D298" + this.host.item.type, (System.currentTimeMillis() / 1000) + "|" + 1);
            String str = "";
            // The icon file name is the part of the description after its last slash,
            // percent-encoded and with percent signs removed, so "a/b c.png" gives "b20c.png"; a
            // slash at index 0, or no slash, leaves an empty name.
            int lastIndexOf = this.host.item.description.lastIndexOf("/");
            if (lastIndexOf > 0) {
                str = this.host.item.description.substring(lastIndexOf + 1, this.host.item.description.length());
            }
            str = Uri.encode(str).replaceAll("%", "");
            String string;
            if (ShortcutHelper.createShortcut(WebAppCenterHandler.mContext, this.host.item.id, this.host.item.name, WebAppCenterHandler.imageDir + str, true)) {
                ThemeManager.getInstance().getResourceProvider();
                string = ResourceProvider.getString(354);
            } else {
                ThemeManager.getInstance().getResourceProvider();
                string = ResourceProvider.getString(355);
            }
            ToastManager.getInstance().showToast(string, 0);
            WebWindow currentWindow = WebAppCenterHandler.getCurrentWindow();
            currentWindow.setMenuState(detailId, false);
            StatsModel.addCustomStats(" webappBookmark_2");
        }
    }
}
