package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import com.MelvaLor.main.Boot;
import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.widget.dialog.CustomDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowDialog;

/**
 * A remote add-on's request whose permission the user decides opens the permission prompt: its
 * two buttons allow or deny the request, and "remember" keeps the answer for the next request.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteAddonPermissionTest
{
    @Test
    public void promptAllowsOrDeniesAndRemembers() throws Exception
    {
        IApp host = RemoteAddonRequestTest.installAndConnect();
        Application app = RuntimeEnvironment.getApplication();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null)
        {
        }
        ShadowBinder.setCallingPid(RemoteAddonRequestTest.ADDON_PID);
        // Deleting history and adding to the navigation are declared by the add-on but left for
        // the user to allow: one is allowed, the other denied, both remembered. Each prompt names
        // its permission by the text of the permission's code (1313, 1312).
        answerPrompt(host, "action_history_delete", "text_1313", CustomDialog.yesButtonId);
        answerPrompt(host, "action_navigation_item_add", "text_1312", CustomDialog.noButtonId);

        List<Bundle> answers = new CopyOnWriteArrayList<>();
        host.request("action_history_delete", new Bundle(), RemoteAddonRequestTest.answersTo(answers));
        host.request("action_navigation_item_add", new Bundle(), RemoteAddonRequestTest.answersTo(answers));
        Boot.idle(1000);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        // The denied request is refused at once with an empty answer.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).isEmpty());
    }

    /**
     * Sends the request, opens the prompt it starts, checks that it names the permission, ticks
     * "remember" and presses the button.
     */
    private static void answerPrompt(IApp host, String action, String permission, int button) throws Exception
    {
        host.request(action, new Bundle(), RemoteAddonRequestTest.answersTo(new CopyOnWriteArrayList<Bundle>()));
        Boot.idle(1000);
        Intent prompt = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(prompt);
        assertEquals(PermissionDialogActivity.class.getName(), prompt.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(PermissionDialogActivity.class, prompt).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Boot.shows(dialog.getWindow().getDecorView(), permission) != null);
        Boot.find(dialog.getWindow().getDecorView(), CheckBox.class, null).performClick();
        dialog.findViewById(button).performClick();
        Boot.idle(500);
        assertTrue(activity.isFinishing());
    }

}
