package com.uc.addon.adapter;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.resources.ResourceProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddonCallDispatcherTest
{
    /** A page's ext:call_addon: for the video add-on that isn't installed offers it for download. */
    @Test
    public void callToMissingVideoAddonOffersIt() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        pageCommand("ext:call_addon:com.ucaddon.videomgmtaddon:x:addon.action.ADDON_BAR_EVENT:?cmd=open");
        Boot.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(Boot.shows(dialog.getWindow().getDecorView(), ResourceProvider.getString(1311)) != null);
    }


    /** The engine hands a page's ext: command to the web view's callback proxy (onExtCommand). */
    private static void pageCommand(String command) throws Exception
    {
        WebView web = (WebView) WebWindowController.getCurrentWindow().getWebContainer().getWebView();
        Field field = WebView.class.getDeclaredField("mWebViewProxy");
        field.setAccessible(true);
        Object proxy = field.get(web);
        Method ext = proxy.getClass().getMethod("onExtCommand", int.class, String.class, String.class, int.class, boolean.class);
        ext.setAccessible(true);
        ext.invoke(proxy, 0, web.getUrl(), command, 0, false);
    }
}
