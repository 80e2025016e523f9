package com.MelvaLor.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.webwindow.WebWindowListener;
import com.uc.browser.webwindow.WebWindowMenuTest;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.multiwindowlist.MultiWindowPanelTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The page view of the main web window as the user and the engine drive it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest
{
    private static WebWindow bootAndLoad(String url)
    {
        Boot.start(null);
        Boot.idle(4000);
        LoadUrlParams params = new LoadUrlParams();
        params.url = url;
        MessageDispatcher.sendMessage(1140, 0, 0, params);
        Boot.idle(1000);
        return WebWindowController.getCurrentWindow();
    }

    /** Refresh (what menu item 10003 does): the page loaded is loaded again, no new history entry. */
    @Test
    public void reloadLoadsCurrentPageAgain()
    {
        String url = "http://127.0.0.1/a.html";
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        final List<String> events = new ArrayList<String>();
        window.getWebContainer().setMenuListener(new WebWindowListener()
        {
            @Override
            public void onPageStarted(WebWindowApi api, String u, Bitmap icon)
            {
                events.add("started " + u);
            }

            @Override
            public void onPageFinished2(WebWindowApi api, String u)
            {
                events.add("finished " + u);
            }
        });
        LoadUrlParams params = new LoadUrlParams();
        params.url = url;
        MessageDispatcher.sendMessage(1140, 0, 0, params);
        waitFor(events, 2);
        WebView view = (WebView) window.getWebContainer().getWebView();
        int entries = view.copyBackForwardList().getSize();
        events.clear();

        window.reload();
        waitFor(events, 2);

        assertEquals("[started " + url + ", finished " + url + "]", events.toString());
        assertEquals(entries, view.copyBackForwardList().getSize());
        assertEquals(url, window.getCurrentUrl());
    }

    private static void waitFor(List<String> events, int n)
    {
        for (int i = 0; i < 400 && events.size() < n; i++)
        {
            Boot.idle(100);
        }
        Boot.idle(300);
    }

    /** The engine asks whether a page may know the location: the host shows the origin and asks. */
    @Test
    public void geolocationRequestShowsPrompt()
    {
        WebWindow window = bootAndLoad("http://127.0.0.1/map.html");
        WebView view = (WebView) window.getWebContainer().getWebView();

        view.getWebViewCore().geolocationPermissionsShowPrompt("http://127.0.0.1");
        Boot.idle(500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        assertTrue(dialog.isShowing());
        assertTrue(containsText(dialog.getWindow().getDecorView(), "http://127.0.0.1"));
        dialog.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(200);
        assertFalse(dialog.isShowing());
    }

    /** Find in page from the host: the core answers the count, the view shows the find state. */
    @Test
    public void findAllAsksCoreAndClearEnds()
    {
        WebWindow window = bootAndLoad("http://127.0.0.1/text.html");
        WebView view = (WebView) window.getWebContainer().getWebView();

        int matches = window.getWebContainer().findPage("needle");
        Boot.idle(200);
        assertEquals(0, matches);
        assertTrue(view.mFindIsUp);

        view.clearMatches();
        Boot.idle(200);
        assertFalse(view.mFindIsUp);
    }

    /** The colour drawn in the middle of the current tab's page area. */
    private static int pageColour(Activity activity)
    {
        View decor = activity.getWindow().getDecorView();
        View view = (View) WebWindowController.getCurrentWindow().getWebContainer().getWebView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return shot.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** Before a page loads, the page area shows the theme's page background, not the fallback grey. */
    @Test
    public void pageAreaBeforeLoadHasThemeBackground()
    {
        Activity activity = Boot.start(null);
        Boot.idle(2000);
        // webviewBg's day row
        assertEquals(Color.WHITE, pageColour(activity));
    }

    /**
     * Night mode (menu 10004) turns the open tab's page area to webviewBg's night row; day mode
     * (10005) after it gives a new tab the day row.
     */
    @Test
    public void nightAndDayModeReachThePageArea()
    {
        Activity activity = Boot.start(null);
        Boot.idle(4000);
        WebWindowMenuTest.tap(10004);
        assertEquals(0xFF1E1E1E, pageColour(activity));
        WebWindowMenuTest.tap(10005);
        WebWindow open = WebWindowController.getCurrentWindow();
        MultiWindowPanelTest.openList().findViewById(R.id.multiwindowlist_newWindowButton).performClick();
        Boot.idle(2000);
        WebWindow tab = WebWindowController.getCurrentWindow();
        assertNotSame(open, tab);
        // the colour its page area is filled with (the engine may already be drawing a blank page over it)
        assertEquals(Color.WHITE, ((WebView) tab.getWebContainer().getWebView()).mBackgroundColor);
    }

    private static boolean containsText(View v, String text)
    {
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text))
        {
            return true;
        }
        if (v instanceof android.view.ViewGroup)
        {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++)
            {
                if (containsText(g.getChildAt(i), text))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
