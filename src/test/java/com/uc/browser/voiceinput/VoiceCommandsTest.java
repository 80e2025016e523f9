package com.uc.browser.voiceinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.resources.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Voice commands as the voice model hands them over (model 28, event 1: command id and text):
 * night/day (18) switches the theme through the menu's message, share (21) hands the current page
 * to the share panel.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandsTest
{
    /** Hands the command over as the voice model does (model 28, event 1: id and text). */
    public static void command(String id)
    {
        ModelAgent.onNotify(28, 1, new Object[] {id, "spoken"});
        Boot.idle(1000);
    }

    @Test
    public void nightModeAndShareRunTheirMessages()
    {
        String url = "http://127.0.0.1:9/voice";
        Activity activity = Boot.start(null);
        Boot.idle(11000);
        Boot.load(url);
        Boot.waitFor(() -> url.equals(WebWindowController.getCurrentUrl()));

        command("18");
        assertEquals(1, ThemeManager.getInstance().getResourceProvider().getThemeMode());
        command("18");
        assertEquals(0, ThemeManager.getInstance().getResourceProvider().getThemeMode());

        shadowOf(activity.getApplication()).clearNextStartedActivities();
        command("21");
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent sent = started.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(url));
    }
}
