package com.MelvaLor.context;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.MelvaLor.main.Boot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "Platform_*" values as native reads them after the boot, through the platform bridge. */
@RunWith(RobolectricTestRunner.class)
public class PlatformInfoTest
{
    @Test
    public void bootedPlatformInfoAnswersDirsScreenAndSdk() throws Exception
    {
        Boot.start(null);
        PlatformInfoManager info = PlatformInfoManager.getInstance();
        Context app = AppContext.getApplicationContext();

        assertEquals(app.getApplicationInfo().dataDir, info.getString("Platform_ApplicationDir"));
        assertEquals(app.getDir("external", 0).getAbsolutePath().replace("app_external", "UCMobile/app_external"),
                info.getString("Platform_ExternalFilesDir"));
        assertEquals(Build.MODEL, info.getString("Platform_DeviceModel"));
        // Int keys give no string.
        assertEquals(null, info.getString("Platform_SDKLevel"));

        PlatformInfoImpl impl = new PlatformInfoImpl();
        DisplayMetrics dm = AppContext.getDisplayMetrics();
        assertEquals(dm.widthPixels, impl.getInt("Platform_ScreenWidth".getBytes("UTF-8")));
        assertEquals(dm.densityDpi, impl.getInt("Platform_DPI".getBytes("UTF-8")));
        assertEquals(Build.VERSION.SDK_INT, impl.getInt("Platform_SDKLevel".getBytes("UTF-8")));
    }
}
