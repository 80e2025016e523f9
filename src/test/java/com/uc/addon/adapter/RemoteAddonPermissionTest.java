package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.uc.addon.sdk.remote.protocol.IApp;

import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBinder;

/** A remote add-on's request whose permission the user decides opens the permission prompt. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAddonPermissionTest
{
    @Test
    public void askingActionOpensPermissionPrompt() throws Exception
    {
        IApp host = RemoteAddonRequestTest.installAndConnect();
        Application app = RuntimeEnvironment.getApplication();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null)
        {
        }
        // Deleting history is declared by the add-on but left for the user to allow.
        ShadowBinder.setCallingPid(RemoteAddonRequestTest.ADDON_PID);
        host.request("action_history_delete", new Bundle(), RemoteAddonRequestTest.answersTo(new CopyOnWriteArrayList<Bundle>()));
        Boot.idle(1000);
        Intent prompt = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(prompt);
        assertEquals(PermissionDialogActivity.class.getName(), prompt.getComponent().getClassName());
    }
}
