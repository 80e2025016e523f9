/*
 * Watches for EVENT_TYPE_40 and shows, at most once per instance, a banner about the country found
 * in the "cc" entry of the UBICpParam setting. The constructor registers the instance as an
 * observer and caches the resource provider. notify parses the setting and maps the code to an
 * index, then builds the banner. Its CountryBannerListener later reads this object's controller
 * and resources fields. shouldShowCountryBanner is a separate static check that does not touch any
 * instance.
 */
package com.uc.browser.settings;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerBuilder;

import java.util.HashMap;

public final class FindBar
    implements NotificationListener
{

    /**
     * Ids taken once, at class load, from Utilities.nextId and used to fetch banner builders from
     * the window; CountryBannerListener also reads RESTART_BANNER_ID.
     */
    public static final int COUNTRY_BANNER_ID = Utilities.nextId();
    public static final int RESTART_BANNER_ID = Utilities.nextId();
    /**
     * Set only after a banner was actually added, so when build returns null a later event can try
     * again.
     */
    private boolean bannerShown;
    /**
     * Package-private so the banner listeners can reach the controller and the resource provider.
     */
    WebWindowController controller = null;
    ResourceProvider resources;

    public FindBar(WebWindowController controller)
    {
        this.controller = controller;
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_40);
        resources = ThemeManager.getInstance().getResourceProvider();
    }

    @Override
    public final void notify(AppEvent appevent)
    {
        if(appevent.type == EventDispatcher.EVENT_TYPE_40)
        {
            // "UBICpParam" holds key:value pairs separated by ';'
            String as[] = StringUtils.splitIgnoringSpaces(SettingModel.getValueByKey("UBICpParam"), ";");
            HashMap<String, String> hashmap = new HashMap<>();
            for(String s : as)
            {
                // Entries without ':' are skipped, and for "a:b:c" only "b" is kept. A repeated
                // key keeps its last value. Example: "cc:vn;x:1" gives cc=vn, which maps to index
                // 1 below.
                String parts[] = StringUtils.splitIgnoringSpaces(s, ":");
                if(parts.length > 1)
                    hashmap.put(parts[0], parts[1]);
            }

            String country = hashmap.get("cc");
            // -1 means no supported country code; both comparisons ignore case, so "id" and "ID"
            // both give 0.
            int j = -1;
            if(country != null)
            {
                if(country.equalsIgnoreCase("ID"))
                    j = 0;
                else
                if(country.equalsIgnoreCase("VN"))
                    j = 1;
            }
            if(!bannerShown)
            {
                WebWindow window = WebWindowController.getCurrentWindow();
                // With no current window, or an unmatched code, nothing is shown and bannerShown
                // stays false.
                if(window != null && j >= 0)
                {
                    BannerBuilder bannerbuilder = window.getMenuItem(COUNTRY_BANNER_ID);
                    StringBuilder stringbuilder = new StringBuilder();
                    stringbuilder = stringbuilder.append(resources.getString(1609));
                    String countryName;
                    if(j == 0)
                    {
                        countryName = resources.getString(1610);
                    } else
                    {
                        if(j == 1)
                        {
                            countryName = resources.getString(1611);
                        } else
                        {
                            countryName = "";
                        }
                    }
                    bannerbuilder.setMessage(stringbuilder.append(countryName).append("?").toString());
                    bannerbuilder.setButtonText(resources.getString(1612));
                    bannerbuilder.setInfoText(resources.getString(1613));
                    bannerbuilder.setListener(new CountryBannerListener(this, j));
                    Banner banner = bannerbuilder.build();
                    if(banner != null)
                    {
                        window.addBanner(banner);
                        bannerShown = true;
                        StatsModel.addCustomStats("bl_1");
                    }
                }
            }
        }
    }

    public static boolean shouldShowCountryBanner()
    {
        // True only when the system language equals "en-us" and SettingModel reports a new
        // install.
        return StringUtils.isEqualNullSafe("en-us", Utilities.getSystemLanguage()) && SettingModel.isNewInstall();
    }
}
