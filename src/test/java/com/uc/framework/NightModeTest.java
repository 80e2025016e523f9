package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Night mode through the skin module's message 1082 (arg1 1): the theme type becomes night. */
@RunWith(RobolectricTestRunner.class)
public class NightModeTest
{
    @Test
    public void nightModeMessageSwitchesTheThemeAndNotifies()
    {
        Boot.start(null);
        Boot.idle(3500);
        final List<AppEvent> got = new ArrayList<>();
        NotificationListener observer = got::add;
        EventDispatcher.registerObserver(observer, EventDispatcher.EVENT_TYPE_3);
        assertEquals(0, ThemeManager.getInstance().getResourceProvider().getThemeType());

        MessageDispatcher.sendMessage(1082, 1, 0);
        Boot.idle(5000);
        assertEquals(1, ThemeManager.getInstance().getResourceProvider().getThemeType());
        assertTrue(got.size() >= 1);
    }
}
