package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.uc.addon.sdk.remote.protocol.IApp;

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
        IApp host = RemoteAddonRequestTest.installAndConnect("<addon name=\"Probe\" versionCode=\"1\" versionName=\"1.0\">"
                + "<uses-permission name=\"addon.permission.SCREENSHOT\" />"
                + "<extension name=\"Probe\" location=\"AddonBar\" /></addon>");
        Boot.load("http://127.0.0.1/text.html");
        Boot.idle(1000);
        List<Bundle> answers = new CopyOnWriteArrayList<>();
        ShadowBinder.setCallingPid(RemoteAddonRequestTest.ADDON_PID);
        host.request("action_get_browser_screenshot", new Bundle(), RemoteAddonRequestTest.answersTo(answers));
        Boot.idle(500);
        assertEquals(1, answers.size());
        assertNotNull(answers.get(0));
        assertTrue(new File(answers.get(0).getString("path")).length() > 0);
    }
}
