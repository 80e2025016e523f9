package com.uc.browser.download.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;

/**
 * The crash-log saver, started as Android starts it with the app's pid: it keeps dataDir/crash
 * below ten logs by dropping the oldest, stops itself, and on its end kills the app's process.
 * (The host has no logcat, so no new log is written here.)
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSaveLogServiceTest
{
    @Test
    public void savePrunesOldestLogStopsAndKillsTheApp() throws Exception
    {
        File crash = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "crash");
        crash.mkdirs();
        for (int i = 0; i < 10; i++)
        {
            File log = new File(crash, "log" + i + ".log.jm");
            log.createNewFile();
            log.setLastModified(1000000000000L + (i == 4 ? 0 : 1000000L * (i + 1)));
        }
        Intent start = new Intent().putExtra("com.MelvaLor.main.UCMobileApp.MyPid", 4242);
        ServiceController<RemoteSaveLogService> controller =
                Robolectric.buildService(RemoteSaveLogService.class, start).create().startCommand(0, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        String[] left = crash.list();
        Arrays.sort(left);
        assertArrayEquals(new String[] {"log0.log.jm", "log1.log.jm", "log2.log.jm", "log3.log.jm",
                "log5.log.jm", "log6.log.jm", "log7.log.jm", "log8.log.jm", "log9.log.jm"}, left);
        assertTrue(Shadows.shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertTrue(ShadowProcess.wasKilled(4242));
    }
}
