/*
 * Drives a download-mode prompt banner. On the button press it builds a URL from a server
 * parameter plus the encoded page URL, language and cp values, loads it synchronously through the
 * dispatcher, records a stat and marks attempt 0. Closing it while the menu flag is set records a
 * different stat and marks attempt 3.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.UcParamManager;
import com.uc.framework.LoadUrlParams;
import com.uc.util.Base64Codec;
import com.uc.util.SystemHelper;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

import java.net.URLEncoder;

final class DownloadModePromptListener implements BannerListener {
    final WebWindowController window;
    final String url;

    DownloadModePromptListener(WebWindowController controller, String str) {
        this.window = controller;
        this.url = str;
    }

    @Override
    public final void onAction(BannerManager manager, int banner_id, int action_id) {
        if (action_id == Banner.BUTTON_ID) {
            String download_url_link = UcParamManager.getParam("downloadmodeurl");
            // A missing or blank base URL returns before the dismiss below, so the banner stays up
            // and nothing is recorded.
            if (download_url_link == null || download_url_link.trim().length() == 0) {
                return;
            }
            // Each value goes through the native encoder, then Base64, then URL encoding; a null
            // encoder result aborts in the same way as a blank base URL, leaving the banner shown.
            byte[] result = SystemHelper.getInstance().nativeM9Encode(this.url.getBytes());
            if (result == null) {
                return;
            }
            download_url_link = download_url_link+ URLEncoder.encode(Base64Codec.encode(result, 0));
            download_url_link = download_url_link+ "&la=" + SettingModel.getValueByKey("UBISiLang");
            result = SystemHelper.getInstance().nativeM9Encode(SettingModel.getValueByKey("UBICpParam").getBytes());
            if (result == null) {
                return;
            }
            download_url_link = download_url_link+ "&cp=" + URLEncoder.encode(Base64Codec.encode(result, 0));
            LoadUrlParams p = new LoadUrlParams();
            p.url = download_url_link;
            p.openFlag = 40;
            WebWindowController.mDispatcher.sendSync(1140, 0, 0, p);
            StatsModel.addCustomStats("udm02");
            this.window.markAttempt(0);
        }
        manager.dismiss(banner_id, true);
    }

    @Override
    public final void onDismissed(boolean menu_showing) {
        if (menu_showing) {
            StatsModel.addCustomStats("udm03");
            this.window.markAttempt(3);
        }
    }
}
