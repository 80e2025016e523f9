/*
 * Handles the buttons of the dialog that AddonMgrWindow shows for safeLevel 4 addons. Yes on an
 * international build tries a market intent, and falls back to the store's web page through
 * openUrl if starting the activity throws. Yes on other builds opens a download page, and no only
 * records a stat. handleClick returns false in every case.
 */
package com.uc.browser.addon.mgr;

import android.content.Intent;
import android.net.Uri;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class MarketRedirectListener implements ClickInterceptor {
    final AddonMgrWindow window;

    MarketRedirectListener(AddonMgrWindow addonmgrwindow) {
        window = addonmgrwindow;
    }

    @Override
    public final boolean handleClick(CustomDialog customdialog, int i) {
        if (CustomDialog.yesButtonId == i)
            if (SettingModel.isInternationalVersion()) {
                try {
                    // Any exception from parsing or starting the activity, including no app
                    // handling the market scheme, leads to the web fallback.
                    Uri uri = Uri.parse("market://details?id=YOUR_APP_ID&referrer=utm_source%3Daddonupdate%26utm_medium%3Daddon%26utm_campaign%3Dupdate");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    AddonMgrWindow.mContext.startActivity(intent);
                } catch (Exception exception) {
                    window.openUrl("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                }
            } else {
                window.openUrl("http://mobile.example/r?id=addonupdate");
            }
        else
        if (CustomDialog.noButtonId == i)
            StatsModel.addCustomStats("adn_vrf1");
        return false;
    }
}
