package com.uc.widget.panel.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.PowerManager;

import com.MelvaLor.main.Boot;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** Auto-refresh: 1381 opens the settings dialog, its OK starts the timer; 1387 stops it. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTimerTest
{
    @Test
    public void settingsDialogStartsTheTimerAndStopReleasesIt()
    {
        Boot.start(null);
        Boot.idle(3500);
        LoadUrlParams params = new LoadUrlParams();
        params.url = "http://example.org/news";
        MessageDispatcher.sendMessage(1140, 0, 0, params);
        Boot.idle(500);
        MessageDispatcher.sendMessage(1381);
        Boot.idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(200);
        assertEquals(0, RefreshTimer.state);
        assertFalse(dialog.isShowing());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(lock);
        assertTrue(lock.isHeld());

        MessageDispatcher.sendMessage(1387);
        Boot.idle(200);
        assertEquals(1, RefreshTimer.state);
        assertFalse(lock.isHeld());
    }
}
