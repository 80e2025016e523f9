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

        new SysReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:" + context.getPackageName())));

        assertTrue(flag.exists());
        assertFalse(crash.exists());
    }
}
