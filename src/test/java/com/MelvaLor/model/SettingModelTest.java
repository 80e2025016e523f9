package com.MelvaLor.model;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.main.Boot;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings and stats models after the boot has bound them to the model layer. */
@RunWith(RobolectricTestRunner.class)
public class SettingModelTest
{
    @Test
    public void settingRoundTripAndChangeEventOnlyOnRealChange()
    {
        Boot.start(null);
        final List<Object> changed = new ArrayList<Object>();
        NotificationListener listener = new NotificationListener()
        {
            @Override
            public void notify(AppEvent appEvent)
            {
                changed.add(appEvent.data);
            }
        };
        EventDispatcher.registerObserver(listener, EventDispatcher.EVENT_SETTING_CHANGED);

        String old = SettingModel.getValueByKey("IsNightMode");
        String value = "1".equals(old) ? "0" : "1";
        SettingModel.setValueByKey("IsNightMode", value);
        Boot.idle(100);
        assertEquals(value, SettingModel.getValueByKey("IsNightMode"));
        assertEquals(changed.toString(), 1, Collections.frequency(changed, "IsNightMode"));

        SettingModel.setValueByKey("IsNightMode", value);
        Boot.idle(100);
        assertEquals(changed.toString(), 1, Collections.frequency(changed, "IsNightMode"));
    }

    @Test
    public void customStatsCountKey()
    {
        Boot.start(null);
        String before = StatsModel.getShellSelfStats("tengine_key");
        int base = before.isEmpty() ? 0 : Integer.parseInt(before);
        StatsModel.addCustomStats("tengine_key");
        StatsModel.addCustomStats("tengine_key", 2);
        assertEquals(String.valueOf(base + 3), StatsModel.getShellSelfStats("tengine_key"));
    }
}
