package com.MelvaLor.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.MelvaLor.main.Boot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/** Installed plugin services as the engine gets them after a plugin refresh. */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest
{
    /** The signature PluginManager always allows. */
    private static final String ALLOWED = "3082024d308201b6a003020102020452873df9300d06092a864886f70d0101050500306b3110300e06035504061307556e6b6e6f776e3110300e06035504081307556e6b6e6f776e3110300e06035504071307556e6b6e6f776e3110300e060355040a1307556e6b6e6f776e3110300e060355040b1307556e6b6e6f776e310f300d06035504031306626f796f6e67301e170d3133313131363039343231375a170d3431303430333039343231375a306b3110300e06035504061307556e6b6e6f776e3110300e06035504081307556e6b6e6f776e3110300e06035504071307556e6b6e6f776e3110300e060355040a1307556e6b6e6f776e3110300e060355040b1307556e6b6e6f776e310f300d06035504031306626f796f6e6730819f300d06092a864886f70d010101050003818d00308189028181008a44d3ba08f44a477a79e2d3feaedad44c70a774fb1090634b76f2bc28a08fee1b0e7adf247219b1e0da21f127199f40b17231cdebf5c6ea9af257d0321f6843c3de022791cb8dc6dff5ed81fb1c9cdb12662bcf852ddefcfd1f53ddb88d4b3d43efc332bdd1b2485e704946ade89d94dbebb40360287cbeabc164d5e72d5ffb0203010001300d06092a864886f70d01010505000381810027894224552b768203a0fd86938145516c30c1bfc974f46ed0e20b90697fadce1f1e8d0c3f2fbba6b547b414f48900b8fe8c758e4a8a9db45d6a3b446b3a95f0eb0c1d64f798e926690df570606880627d92c7ff3d4692b37120d442fe23ea6a7a4f4615e2b959b279b284f07aa3e12416862fb287135e2f55d12ef33cb542e1";

    @Test
    public void refreshKeepsOnlyPluginsWithPermissionAndAllowedSignature() throws Exception
    {
        Boot.start(null);
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        install(pm, "org.example.trusted", "2.5", true);
        install(pm, "org.example.noperm", "1.0", false);

        PluginManager.notifyWebCore();
        Boot.idle(500);

        PluginManager manager = PluginManager.getInstance(null);
        assertEquals("org.example.trusted",
                manager.getPackageNameForPath("/data/data/org.example.trusted/lib/libplugin.so"));
        assertEquals("2.5", manager.getPluginVersionForPath("/data/data/org.example.trusted/lib/libplugin.so"));
        assertEquals(ALLOWED, manager.getPluginSignatureForPath("/data/data/org.example.trusted/lib/libplugin.so"));
        assertNull(manager.getPackageNameForPath("/data/data/org.example.noperm/lib/libplugin.so"));
    }

    private static void install(ShadowPackageManager pm, String pkg, String version, boolean permission)
            throws PackageManager.NameNotFoundException
    {
        ServiceInfo service = new ServiceInfo();
        service.packageName = pkg;
        service.name = PluginManagerTest.class.getName();
        service.metaData = new Bundle();
        service.metaData.putString("type", "native");
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.dataDir = "/data/data/" + pkg;
        service.applicationInfo = info.applicationInfo;
        info.signatures = new Signature[] {new Signature(ALLOWED)};
        info.requestedPermissions = permission ? new String[] {"android.webkit.permission.PLUGIN"} : new String[0];
        pm.installPackage(info);
        ComponentName component = new ComponentName(pkg, service.name);
        pm.addOrUpdateService(service);
        pm.addIntentFilterForService(component, new IntentFilter("android.webkit.PLUGIN"));
    }
}
