package com.MelvaLor.receivers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.MelvaLor.main.Boot;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** The system tells the running app that its own package was (re)installed. */
@RunWith(RobolectricTestRunner.class)
public class SysReceiverTest
{
    @Test
    public void ownPackageAddedMarksNewInstallAndDropsCrashFiles() throws Exception
    {
        Boot.start(null);
        Context context = RuntimeEnvironment.getApplication();
        String data = context.getApplicationInfo().dataDir;
        File flag = new File(data, "NewInstallFlagFile");
        flag.delete();
        File crash = new File(data, "UCMobile/crashstats.ini");
        crash.getParentFile().mkdirs();
        crash.createNewFile();

        // Robolectric registers manifest receivers with their actions only; the manifest's
        // package scheme is added so the broadcast matches as it does on a device.
        for (ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
        {
            if (w.broadcastReceiver instanceof SysReceiver)
            {
                w.intentFilter.addDataScheme("package");
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:" + context.getPackageName())));
        Boot.idle(100);

        assertTrue(flag.exists());
        assertFalse(crash.exists());
    }
}
