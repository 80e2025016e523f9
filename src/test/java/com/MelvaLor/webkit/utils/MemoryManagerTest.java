package com.MelvaLor.webkit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;
import com.uc.util.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Memory watchdog: the system's low-memory call on the activity reaches the engine's
 * onMemoryPressure, which forces the watchdog to VERY_BAD; the UI proxy hands that level to the
 * browser's listener (LowMemoryNotifier).
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryManagerTest
{
    @Test
    public void lowMemoryReachesTheBrowserAsVeryBad() throws Exception
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        assertNotEquals(MemoryLevels.VERY_BAD, Utilities.getSystemState());
        main.onLowMemory();
        // The proxies' level changes are handed on on the shared background thread.
        for (int i = 0; i < 400 && Utilities.getSystemState() != MemoryLevels.VERY_BAD; i++) {
            Thread.sleep(20);
            Boot.idle(20);
        }
        assertEquals(MemoryLevels.VERY_BAD, Utilities.getSystemState());
    }
}
