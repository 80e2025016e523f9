package com.uc.browser.uaswitcher;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rows of the user-agent per host window (module 32, message 1465): the special sites of the
 * service model (11), each with its stored UA type. The model keeps what it read first, so this
 * class writes the sites before its start.
 */
@RunWith(RobolectricTestRunner.class)
public class UaSwitcherHostsTest
{
    @Test
    public void aSpecialHostWithoutAStoredTypeShowsTheMobileType()
    {
        RuntimeEnvironment.getApplication().getSharedPreferences("model_agent_11", Context.MODE_PRIVATE).edit()
                .putString("1", "specialua^|^a.example||x").commit();
        Boot.start(null);
        Boot.idle(11000);
        SettingModel.setValueByKey("UATypesInUASwitcher", "InterOtherHost###InterDesktopUA");
        MessageDispatcher.sendMessage(1465);
        Boot.idle(500);
        // a.example has no stored type and shows the mobile type, the other sites the desktop one
        assertNotNull(Boot.shows(BaseMessageHandler.mWindowMgr.getCurrentWindow(), ResourceProvider.getString(1457)));
    }
}
