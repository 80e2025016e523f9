package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.os.Environment;

import com.MelvaLor.main.Boot;
import com.MelvaLor.main.Loopback;
import com.uc.addon.sdk.remote.DownloadTaskBundle;
import com.uc.addon.sdk.remote.protocol.CreateTabArg;
import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.TabSimpleArg;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowEnvironment;

/** What a remote add-on's receivers hear of the browser's tabs and downloads. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAddonEventsTest
{
    /** What the add-on's service got of event, or null. */
    private static Bundle heard(String event)
    {
        return RemoteAddonRequestTest.received(RemoteAddonRequestTest.PKG + " " + event);
    }

    /**
     * The add-on opens a tab in front (action_create_tab, not in background): the user is taken
     * to it, and the add-on's tab receiver hears it open and, once the add-on closes it, close.
     * A download that finishes reaches the add-on's download receiver.
     */
    @Test
    public void tabAndDownloadEventsReachReceivers() throws Exception
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Loopback server = new Loopback("/", exchange -> "<html><body>x</body></html>".getBytes("UTF-8"));
        try
        {
            IApp host = RemoteAddonRequestTest.installAndConnect();
            CreateTabArg create = new CreateTabArg();
            create.url = server.url("/page.html");
            Bundle args = new Bundle();
            create.toBundle(args);
            List<Bundle> answers = new CopyOnWriteArrayList<>();
            ShadowBinder.setCallingPid(RemoteAddonRequestTest.ADDON_PID);
            host.request("action_create_tab", args, RemoteAddonRequestTest.answersTo(answers));
            Boot.idle(1000);
            int tabId = answers.get(0).getInt("tabId");
            assertEquals(tabId, WebWindowController.getCurrentWindow().getTitleBarModel().getTabId());
            Bundle opened = heard("event_tab_created");
            assertEquals(tabId, opened.getInt("tabId"));
            assertFalse(opened.getBoolean("isBackground"));

            TabSimpleArg remove = new TabSimpleArg();
            remove.a = tabId;
            args = new Bundle();
            remove.toBundle(args);
            host.request("action_remove_tab", args, null);
            Boot.idle(500);
            assertEquals(tabId, heard("event_tab_removed").getInt("tabId"));

            String url = server.url("/report.pdf");
            MessageDispatcher.sendMessage(1167, 0, 0, url);
            for (int i = 0; i < 500 && heard("event_download") == null; i++)
            {
                Thread.sleep(30);
                Boot.idle(50);
            }
            DownloadTaskBundle finished = new DownloadTaskBundle();
            finished.fromBundle(heard("event_download"));
            assertEquals(url, finished.task.url);
            assertEquals(1005, finished.task.state);
        }
        finally
        {
            server.stop();
        }
    }
}
