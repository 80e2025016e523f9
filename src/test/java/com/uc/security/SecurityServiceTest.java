package com.uc.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.MelvaLor.main.Boot;
import com.MelvaLor.main.UCMobile;
import com.uc.browser.InnerUCMobile;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * Security scan: the start-up's 1583 reaches SecurityScan.startSecurityService (module 65), which
 * starts SecurityService; the service scans into data/report/, and with the browser on top starts
 * UCMobile with the security intent, then stops itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityServiceTest
{
    @Test
    public void bootStartsScanWhichReportsToTheBrowser() throws InterruptedException
    {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app.getPackageName(), InnerUCMobile.class.getName());
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        Boot.start(null);
        // Step two of the start-up runs on a background thread after the 10 s deferred 1450.
        Boot.idle(10500);
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        Intent report = null;
        for (int n = 0; n < 50 && report == null; n++)
        {
            Boot.idle(200);
            for (Intent i; (i = shadowApp.getNextStartedActivity()) != null; )
            {
                if (i.hasExtra("IntentType"))
                {
                    report = i;
                }
            }
            Thread.sleep(100);
        }

        assertTrue(new File(app.getApplicationInfo().dataDir, "report").isDirectory());
        assertNotNull(report);
        assertEquals(UCMobile.class.getName(), report.getComponent().getClassName());
        assertEquals("SecurityIntent", report.getStringExtra("IntentType"));
        assertFalse(report.getBooleanExtra("SecurityRepairSuccess", true));
    }
}
