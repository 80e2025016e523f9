package com.MelvaLor.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebViewListener;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowListener;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine as the booted program uses it: started by the boot, loading pages for the web window. */
@RunWith(RobolectricTestRunner.class)
public class UCMobileWebKitTest
{
    @Test
    public void bootStartsEngineAndLoadReportsStartTitleFinish()
    {
        Boot.start(null);
        assertTrue(UCMobileWebKit.isInstanceCreated());

        final List<String> events = new ArrayList<String>();
        WebWindow window = WebWindowController.getCurrentWindow();
        window.getWebContainer().setMenuListener(new WebWindowListener()
        {
            @Override
            public void onPageStarted(WebWindowApi api, String url, Bitmap icon)
            {
                events.add("started " + url);
            }

            @Override
            public void onPageFinished2(WebWindowApi api, String url)
            {
                events.add("finished " + url);
            }
        });
        window.getWebContainer().setTabListener(new WebViewListener()
        {
            @Override
            public void onReceivedTitle(WebWindowApi api, String title)
            {
                events.add("title " + title);
            }
        });

        LoadUrlParams params = new LoadUrlParams();
        params.url = "http://127.0.0.1/page.html";
        MessageDispatcher.sendMessage(1140, 0, 0, params);
        for (int i = 0; i < 400 && events.size() < 3; i++)
        {
            Boot.idle(100);
        }

        assertEquals(params.url, window.getCurrentUrl());
        assertEquals(params.url, window.getTitleBarModel().getUrl());
        // The core reports the URL as the title (nothing is parsed).
        assertEquals("[started " + params.url + ", title " + params.url + ", finished " + params.url + "]",
                events.toString());
    }
}
