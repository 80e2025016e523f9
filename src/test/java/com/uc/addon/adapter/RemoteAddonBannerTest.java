package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.uc.addon.sdk.remote.protocol.BannerBuilderRemote;
import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.IBannerListener;
import com.uc.addon.sdk.remote.protocol.ShowBannerArg;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.widget.banner.Banner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class RemoteAddonBannerTest
{
    /** The add-on shows a banner with a message and a listener but no icon: its button's click reaches the add-on. */
    @Test
    public void bannerWithoutIconDeliversItsClick() throws Exception
    {
        IApp host = RemoteAddonRequestTest.installAndConnect("<addon name=\"Probe\" versionCode=\"1\" versionName=\"1.0\">"
                + "<uses-permission name=\"addon.permission.BANNER\" />"
                + "<extension name=\"Probe\" location=\"AddonBar\" /></addon>");
        Boot.load("http://127.0.0.1/banner.html");
        Boot.idle(1000);
        final List<Integer> clicks = new CopyOnWriteArrayList<>();
        BannerBuilderRemote banner = new BannerBuilderRemote();
        banner.bannerId = 7;
        banner.message = "Saved";
        banner.listener = new IBannerListener.Stub()
        {
            @Override
            public void onBannerDismissRemote()
            {
            }

            @Override
            public void onBannerClickRemote(int bannerId)
            {
                clicks.add(bannerId);
            }
        };
        ShowBannerArg arg = new ShowBannerArg();
        arg.bannerBuilder = banner;
        Bundle args = new Bundle();
        arg.toBundle(args);
        ShadowBinder.setCallingPid(RemoteAddonRequestTest.ADDON_PID);
        host.request("action_show_banner", args, RemoteAddonRequestTest.answersTo(new CopyOnWriteArrayList<Bundle>()));
        Boot.idle(500);
        WebWindowController.getCurrentWindow().findViewById(Banner.BUTTON_ID).performClick();
        Boot.idle(500);
        assertEquals(Arrays.asList(7), clicks);
    }
}
