package com.uc.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.MessageDispatcher;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Desktop shortcut (1044, module 68): the launcher gets an install broadcast that reopens the URL. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkShortcutTest
{
    @Test
    public void shortcutRequestBroadcastsTheInstallIntent()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        Bundle request = new Bundle();
        request.putBoolean("disableConfirmDialog", true);
        request.putString("title", "Shortcut page");
        request.putString("url", "http://127.0.0.1/shortcut.html");
        MessageDispatcher.sendMessage(1044, 0, 0, request);
        Boot.idle(500);

        Intent install = null;
        for (Intent i : (List<Intent>) shadowOf(main.getApplication()).getBroadcastIntents())
        {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()))
            {
                install = i;
            }
        }
        assertEquals("Shortcut page", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent open = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("UCM_OPENURL", open.getStringExtra("tp"));
        assertEquals(URLEncoder.encode("http://127.0.0.1/shortcut.html"), open.getStringExtra("openurl"));
    }
}
