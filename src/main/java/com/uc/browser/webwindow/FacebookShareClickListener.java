/*
 * When the banner's button is pressed, builds a share-page URL from four resource strings and the
 * current window's URL. It sends the LoadUrlParams to the window manager as message 1140 and
 * records the "fx_1" stats event. Other buttons and dismissal do nothing.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

import java.net.URLEncoder;

final class FacebookShareClickListener implements BannerListener {
   final WebWindow currentWindow;
   final WebWindowDialogs owner;

   FacebookShareClickListener(WebWindowDialogs owner, WebWindow currentWindow) {
      this.owner = owner;
      this.currentWindow = currentWindow;
   }

   @Override
   public final void onAction(BannerManager manager, int index, int buttonId) {
      if(buttonId == Banner.BUTTON_ID) {
         LoadUrlParams params = new LoadUrlParams();
         ThemeManager.getInstance().getTheme();
         // Each of the five values is URL-encoded separately, so characters such as & or = inside
         // them cannot break the query string; the one-argument encode uses the platform default
         // charset.
         params.url = "http://share.example/share/share/index?" + String.format("type=facebook&url=%s&text=%s&content=%s&picture=%s&callback=%s", new Object[]{URLEncoder.encode(ResourceProvider.getString(1441)), URLEncoder.encode(ResourceProvider.getString(1442)), URLEncoder.encode(ResourceProvider.getString(1443)), URLEncoder.encode(ResourceProvider.getString(1444)), URLEncoder.encode(this.currentWindow.getCurrentUrl())});
         Message message = new Message();
         message.what = 1140;
         message.obj = params;
         this.owner.windowManager.sendMessage(message);
         StatsModel.addCustomStats("fx_1");
      }

   }

   @Override
   public final void onDismissed(boolean dismissed) {}
}
