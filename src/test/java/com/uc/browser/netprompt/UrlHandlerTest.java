package com.uc.browser.netprompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.download.DownloadContentLayer;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.browser.download.DownloadView;
import com.uc.browser.download.service.TaskStateUtil;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.browser.skinmgmt.SkinManagePage;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseMessageHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The URL router: a page's ext: command reaches its message and the module that handles it. */
@RunWith(RobolectricTestRunner.class)
public class UrlHandlerTest
{
    @Test
    public void speedDialCommandOpensTheSpeedDialPanel() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        pageCommand("ext:speeddial");
        Boot.idle(500);
        assertEquals("BookmarkMostVisitedWindow", BaseMessageHandler.mWindowMgr.getCurrentWindow().getTag());
    }

    /**
     * ext:pageinfo (1207) shows the tab's title and address; ext:open_themepage (1217) opens the
     * skin manager's page.
     */
    @Test
    public void pageInfoAndThemePageCommands() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        String url = "http://127.0.0.1:9/a.html";
        Boot.load(url);
        Boot.waitFor(() -> url.equals(window.getCurrentUrl()));

        pageCommand("ext:pageinfo");
        Boot.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog.getWindow().getDecorView()).contains(url));

        pageCommand("ext:open_themepage");
        Boot.idle(500);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof SkinManagePage);
    }

    /**
     * A thunder:/ftp: link (1233) and ext:add_download_task (1287) go to the download window's
     * add-task path (1158) as a new task; ext:appmanager (1226) opens the downloads at the app
     * manager's group.
     */
    @Test
    public void downloadLinksBecomeTasksAndAppManagerOpens() throws Exception
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        new UrlHandler(null).handleUrl(window, "FTP://127.0.0.1:9/pub/tool.zip", window.getContext(), 1);
        pageCommand("ext:add_download_task:http://127.0.0.1:9/files/book.txt");
        Boot.idle(1500);
        ArrayList urls = new ArrayList();
        for (Object task : DownloadTaskManager.filterTasksByIds(TaskStateUtil.newDefaultIdList()))
        {
            urls.add(((DownloadRecord) task).getTaskUri());
        }
        assertTrue(String.valueOf(urls), urls.contains("ftp://127.0.0.1:9/pub/tool.zip"));
        assertTrue(String.valueOf(urls), urls.contains("http://127.0.0.1:9/files/book.txt"));

        pageCommand("ext:appmanager");
        Boot.idle(1000);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof DownloadContentLayer);
        // the screen draws the panel, which then gets its toolbar and app manager header
        top.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888)));
        Boot.idle(1000);
        assertTrue(find(top, DownloadView.class).isAppsSelected());
    }

    private static <T> T find(View view, Class<T> type)
    {
        if (type.isInstance(view))
        {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static String text(android.view.View view)
    {
        if (view instanceof TextView)
        {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup)
        {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                all.append(text(group.getChildAt(i))).append('\n');
            }
        }
        return all.toString();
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
