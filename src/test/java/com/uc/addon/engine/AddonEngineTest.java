package com.uc.addon.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.framework.AddonManager;
import com.uc.util.ShellCommandHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddonEngineTest
{
    /** Runs the main looper while the engine's worker thread does its part. */
    private static void settle(long millis) throws InterruptedException
    {
        for (long t = 0; t < millis; t += 100)
        {
            Thread.sleep(50);
            Boot.idle(100);
        }
    }

    /** EVENT_ADDON_INIT at the end of the boot loads the bundled add-on list into the engine. */
    @Test
    public void builtinAddonsAreListedAfterBoot() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        settle(1500);
        AddonManager manager = AddonManager.getInstance();
        assertTrue(manager.isAddonReady());
        HashMap names = new HashMap();
        for (Object o : manager.getAllAddons())
        {
            AddonWrapper wrapper = (AddonWrapper) o;
            assertTrue(wrapper.isActive());
            names.put(wrapper.getAddonInfo().id, wrapper.getAddonInfo().name);
        }
        assertEquals(new HashSet(Arrays.asList("qrcd", "clpb", "thdm", "rdm", "scsht", "vce", "adb", "rfsh",
                "fetion_share", "uaswitcher", "ucdesktopwidget", "shr_inter")), names.keySet());
        assertEquals("Clipboard", names.get("clpb"));
        // every built-in but the share receivers puts one extension on the add-on bar
        assertEquals(11, manager.getAddonBarEvents().size());
    }

    /** The page's shell API removes a built-in add-on and installs it again from its asset. */
    @Test
    public void shellUninstallsAndReinstallsABuiltin() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000);
        settle(1500);
        ShellCommandHandler shell = ShellCommandHandler.getInstance();
        assertEquals("1", shell.handleCommand("shell.addon.uninstallBuiltin", new String[] {"[vce]"}, "http://example.org/"));
        settle(500);
        assertNull(AddonManager.getInstance().findAddon("vce"));

        assertEquals("1", shell.handleCommand("shell.addon.installBuiltin", new String[] {"[vce]"}, "http://example.org/"));
        settle(500);
        AddonWrapper voice = AddonManager.getInstance().findAddon("vce");
        assertNotNull(voice);
        assertEquals("Voice", voice.getAddonInfo().name);
        assertEquals(0, voice.getStatus());
    }
}
