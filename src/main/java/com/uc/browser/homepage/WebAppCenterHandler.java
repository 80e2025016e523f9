/*
 * Reacts to window messages about app center web apps and shows a banner offering a home screen
 * shortcut for the current one. The idThird message records a URL, and idFourth supplies an
 * AppCenterWebItem read from a Pack. A banner is posted 100 ms later once both have arrived and
 * that URL equals the page saved at the last launch. idFifth clears the state, saves the current
 * page and launches a web app. idSixth clears the item, switches the banner off and cancels any
 * pending showing. Other messages go to the default listener.
 */
package com.uc.browser.homepage;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.GlobalConst;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseWindow;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.IdGenerator;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.uidl.bridge.Pack;
import com.uc.uidl.gen.appcenterwebapp.AppCenterWebApp;
import com.uc.uidl.gen.appcenterwebapp.AppCenterWebItem;
import com.uc.util.Utilities;
import com.uc.widget.banner.BannerBuilder;

public final class WebAppCenterHandler extends DefaultWindowListener {
    public static final int bannerId = Utilities.nextId();
    static final String imageDir = GlobalConst.gDataDir + "/UCMobile/images/webappcenter/";
    /**
     * Read by showBookmarkDialog and by WebAppBookmarkListener when its button is pressed; null
     * means no item is pending.
     */
    AppCenterWebItem item = null;
    private String requestedUrl = "";
    private String currentUrl = "";
    private final Handler handler = new Handler();
    private final Runnable refreshRunnable = new WebAppBookmarkRunnable(this);

    @Override
    public final void handleMessage(Message message) {
        if (message.what == IdGenerator.idThird) {
            this.requestedUrl = message.obj.toString();
            scheduleRefresh();
        } else if (message.what == IdGenerator.idFourth) {
            // A message whose object is not a Pack is ignored and keeps the previous item.
            if (message.obj != null && message.obj instanceof Pack) {
                this.item = (AppCenterWebItem) ((Pack) message.obj).readPackable(null);
                scheduleRefresh();
            }
        } else if (message.what == IdGenerator.idFifth) {
            // Launching clears the pending item and URL, then saves the page the window is on, so
            // that a later idThird message with the same URL can trigger the banner.
            this.item = null;
            this.requestedUrl = "";
            WebWindow currentWindow = getCurrentWindow();
            if (!(currentWindow == null || message.obj == null)) {
                String obj = message.obj.toString();
                this.currentUrl = currentWindow.getCurrentUrl();
                new AppCenterWebApp();
                AppCenterWebApp.launchWebApp(obj, this.currentUrl);
            }
        } else if (message.what == IdGenerator.idSixth) {
            this.item = null;
            WebWindow currentWindow2 = getCurrentWindow();
            if (currentWindow2 != null) {
                // If the pending callback has already fired or still runs later, it finds item
                // null and shows nothing.
                currentWindow2.setMenuState(bannerId, false);
                if (this.handler != null) {
                    this.handler.removeCallbacks(this.refreshRunnable);
                }
            }
        } else {
            super.handleMessage(message);
        }
    }

    private void scheduleRefresh() {
        // The item must have a non-zero count, and the requested URL must be non-empty and equal
        // to the page saved at launch; for example, after launching from page P, idThird with P
        // and idFourth with count 3 post the banner on whichever arrives second.
        if (this.item != null && this.item.count != 0 && !TextUtils.isEmpty(this.requestedUrl) && this.requestedUrl.equals(this.currentUrl)) {
            if (this.handler != null) {
                this.handler.postDelayed(this.refreshRunnable, 100);
            }
            // Clearing both URLs stops a repeated message from posting the banner again until the
            // next launch.
            this.currentUrl = "";
            this.requestedUrl = "";
        }
    }

    static WebWindow getCurrentWindow() {
        WebWindow webWindow = null;
        if (mWindowMgr != null) {
            BaseWindow topWindow = mWindowMgr.getCurrentWindow();
            if (topWindow instanceof WebWindow) {
                webWindow = (WebWindow) topWindow;
            }
        }
        return webWindow;
    }

    public final void showBookmarkDialog() {
        if (this.item != null && !TextUtils.isEmpty(this.item.id)) {
            WebWindow currentWindow = getCurrentWindow();
            if (currentWindow != null) {
                ThemeManager.getInstance().getResourceProvider();
                BannerBuilder menuItem = currentWindow.getMenuItem(bannerId);
                String string = ResourceProvider.getString(1706);
                // Example of the spans: id "Maps", iconUrl "12", string 1707 "ab" and string 719
                // "Add" give "Maps 12abAdd". The colour then covers indices 4 to 9 and the 0.9
                // size covers 4 to 12; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                if (TextUtils.isEmpty(this.item.iconUrl) || "0".equals(this.item.iconUrl)) {
                    menuItem.setMessage((CharSequence) this.item.id);
                } else {
                    String string2 = ResourceProvider.getString(719);
                    SpannableString spannableString = new SpannableString(this.item.id + " " + this.item.iconUrl + ResourceProvider.getString(1707) + string2);
                    int length = this.item.id.length();
                    int length2 = spannableString.length() - string2.length();
                    spannableString.setSpan(new ForegroundColorSpan(ResourceProvider.getColor("webappcenter_add_count_textcolor")), length, length2, 33);
                    spannableString.setSpan(new RelativeSizeSpan(0.9f), length, spannableString.length(), 33);
                    menuItem.setMessage(spannableString);
                }
                menuItem.setLinkText(string);
                menuItem.setIcon(Utilities.loadCachedDrawable(this.item.description, imageDir));
                menuItem.setButtonText(ResourceProvider.getString(719));
                // The listener reads the handler's item when the button is pressed, so the
                // shortcut follows whatever item is current at that moment.
                menuItem.setListener(new WebAppBookmarkListener(this));
                currentWindow.addBanner(menuItem.build());
                StatsModel.addCustomStats(" webappBookmark_3");
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                // Records the show time in seconds under a fixed setting key and marks the item's
                // type with status 3.
                SettingFlags.setLongValue("05655255661787CED18409F94C9E711A", currentTimeMillis);
                SettingFlags.setStringValue("5A432B2E8A80732EB3B5BC1BF182D298" + this.item.type, currentTimeMillis + "|" + 3);
            }
        }
    }
}
