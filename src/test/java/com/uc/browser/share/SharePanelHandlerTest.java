package com.uc.browser.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.MelvaLor.main.Boot;
import com.uc.browser.BrowserController;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharePanelHandlerTest
{
    /**
     * 1405 reaches module 59; this build is the international one (SettingModel), so the page's
     * share intent goes on through 1408 to the system chooser as plain text.
     */
    @Test
    public void shareMessageHandsThePageToTheChooser()
    {
        Activity activity = Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work
        shadowOf(activity.getApplication()).clearNextStartedActivities();

        Intent share = ShareContentUtil.obtain().setTitle("Page").setContent("Hello")
                .setUrl("http://page.example/").buildIntent();
        MessageDispatcher.sendMessage(1405, 0, 0, share);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent sent = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Hello", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A page shared from another app (its title and url) reaches the app picked in the chooser as text. */
    @Test
    public void sharedPageGivesTheChooserItsUrl()
    {
        Activity activity = Boot.start(null);
        Boot.idle(11000);
        shadowOf(activity.getApplication()).clearNextStartedActivities();

        BrowserController.handleShareIntent(new Intent(Intent.ACTION_SEND).putExtra("title", "Page")
                .putExtra("url", "http://page.example/"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Page", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://page.example/", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
