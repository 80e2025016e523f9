package com.uc.addon.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.MelvaLor.main.Boot;
import com.uc.framework.AddonManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PackageChangeReceiverTest
{
    private static final String PAY = "com.alipay.android.app";

    /** Runs the main looper while the engine's worker thread does its part. */
    private static void settle(long millis) throws InterruptedException
    {
        for (long t = 0; t < millis; t += 100)
        {
            Thread.sleep(50);
            Boot.idle(100);
        }
    }

    /** The receiver registered at boot lists an installed payment plug-in and drops it on removal. */
    @Test
    public void packageBroadcastsAddAndRemoveTheWrapper() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        settle(1500);
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PAY;
        info.versionCode = 7;
        info.versionName = "1.7";
        info.signatures = new Signature[] {new Signature("3082")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PAY;
        info.applicationInfo.nonLocalizedLabel = "Pay";
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PAY)));
        settle(1500);
        AddonWrapper added = AddonManager.getInstance().findAddon(PAY);
        assertNotNull(added);
        assertEquals(3, added.getAddonInfo().type);
        assertEquals("Pay", added.getAddonInfo().name);

        Shadows.shadowOf(context.getPackageManager()).deletePackage(PAY);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PAY)));
        settle(1000);
        assertNull(AddonManager.getInstance().findAddon(PAY));
    }
}
