package com.uc.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.RelativeLayout;

import com.MelvaLor.main.Boot;
import com.uc.browser.addon.recommend.AddonRecommendation;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Banners: the addon recommendation (1505) shows one banner in the web window's banner layer,
 * which goes away by itself after ten seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest
{
    @Test
    public void bannerShowsAndDismissesAfterTenSeconds()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        assertNotNull(window);
        RelativeLayout layer = window.getBannerLayer();
        assertNotNull(layer);
        int before = layer.getChildCount();

        AddonRecommendation info = new AddonRecommendation();
        info.id = "addon.example";
        info.downDetail = "A useful addon";
        BaseMessageHandler.mDispatcher.sendSync(1505, info);
        Boot.idle(500);
        assertEquals(before + 1, layer.getChildCount());

        Boot.idle(8000);
        assertEquals(before + 1, layer.getChildCount());
        Boot.idle(2000);
        assertEquals(before, layer.getChildCount());
    }
}
