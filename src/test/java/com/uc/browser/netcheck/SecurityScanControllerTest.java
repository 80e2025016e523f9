package com.uc.browser.netcheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventRouteRegistry;
import com.uc.framework.MessageDispatcher;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityScanControllerTest
{
    /**
     * 1472 reaches module 27, which shows the check dialog at state 0 and, two seconds later,
     * moves to the network-available state 1.
     */
    @Test
    public void networkCheckMessageShowsDialogAndChecksNetwork() throws Exception
    {
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work, which pops windows opened before it
        MessageDispatcher.sendMessage(1472, 0, 0, "http://page.example/a");
        shadowOf(Looper.getMainLooper()).idle();

        Field f = MessageDispatcher.class.getDeclaredField("registry");
        f.setAccessible(true);
        EventRouteRegistry registry = (EventRouteRegistry) f.get(BaseMessageHandler.mDispatcher);
        SecurityScanController controller = (SecurityScanController) registry.getWindow(27);
        assertEquals("http://page.example/a", controller.pendingUrl);
        assertEquals(0, controller.scanner.getState());

        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(1, controller.scanner.getState());
    }
}
