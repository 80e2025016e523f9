package com.uc.browser.download;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.addon.adapter.RemoteAddonRequestTest;
import com.uc.customview.BaseView;
import com.uc.customview.iconbar.ExpandableGroupListView;
import com.uc.customview.platformadapter.SlideInView;
import com.uc.framework.BaseMessageHandler;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With a download-bar add-on enabled, the downloads show its banner as a row of a group. */
@RunWith(RobolectricTestRunner.class)
public class DownloadBarTest
{
    @Test
    public void enabledDownloadBarAddonPutsItsBannerInAGroup() throws Exception
    {
        RemoteAddonRequestTest.install("com.example.bar", RemoteAddonRequestTest.ADDON_PID,
                "<addon name=\"Bar\" versionCode=\"1\" versionName=\"1.0\">"
                + "<extension name=\"Bar\" location=\"DownloadBar\" /></addon>");
        Boot.start(null);
        Boot.idle(6000);
        Boot.awaitAddons();
        DownloadWindow.openDownloadCenter();
        Boot.idle(1000);
        // The screen draws the panel, which then gets its toolbar and app manager header.
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        top.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        Boot.idle(1000);
        DownloadView view = (DownloadView) Boot.find(top, DownloadView.class, null);
        assertNotNull(view);
        Field field = DownloadView.class.getDeclaredField("container");
        field.setAccessible(true);
        ExpandableGroupListView list = (ExpandableGroupListView) field.get(view);
        boolean banner = false;
        for (int i = 0; i < list.getChildCount(); i++)
        {
            BaseView child = list.getChildAt(i);
            if (child instanceof DownloadFoldView && !((DownloadFoldView) child).getItems().isEmpty())
            {
                banner |= ((DownloadFoldView) child).getItems().get(0) instanceof SlideInView;
            }
        }
        assertTrue(banner);
    }
}
