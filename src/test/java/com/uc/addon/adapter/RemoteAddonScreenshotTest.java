package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.framework.AddonManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class RemoteAddonScreenshotTest
{
    /**
     * An add-on with the screenshot permission asks for a screenshot of the browser window: its
     * callback gets the path of the saved picture.
     */
    @Test
    public void screenshotRequestIsSavedAndAnswered() throws Exception
    {
        IApp[] host = RemoteAddonRequestTest.install(RemoteAddonRequestTest.PKG, RemoteAddonRequestTest.ADDON_PID,
                "<addon name=\"Probe\" versionCode=\"1\" versionName=\"1.0\">"
                + "<uses-permission name=\"addon.permission.SCREENSHOT\" />"
                + "<extension name=\"Probe\" location=\"AddonBar\" /></addon>");
        Boot.start(null);
        Boot.idle(6000);
        Boot.awaitAddons();
        UiExtensionListener button = null;
        for (int i = 0; i < 100 && button == null; i++)
        {
            Thread.sleep(50);
            Boot.idle(100);
            for (Object entry : AddonManager.getInstance().getAddonBarEvents())
            {
                if (RemoteAddonRequestTest.PKG.equals(((AddonProxy) entry).getResource().name))
                {
                    button = (UiExtensionListener) entry;
                }
            }
        }
        button.register();
        for (int i = 0; i < 100 && host[0] == null; i++)
        {
            Thread.sleep(50);
            Boot.idle(100);
        }
        assertNotNull(host[0]);
        Boot.load("http://127.0.0.1/text.html");
        Boot.idle(1000);
        List<Bundle> answers = new CopyOnWriteArrayList<>();
        ShadowBinder.setCallingPid(RemoteAddonRequestTest.ADDON_PID);
        host[0].request("action_get_browser_screenshot", new Bundle(), RemoteAddonRequestTest.answersTo(answers));
        Boot.idle(500);
        assertEquals(1, answers.size());
        assertNotNull(answers.get(0));
        assertTrue(new File(answers.get(0).getString("path")).length() > 0);
    }
}
