package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.uc.addon.sdk.remote.protocol.IApp;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class RemoteAddonSavePageTest
{
    /**
     * The add-on asks to save the current page into a file (code: the page type): the page is
     * saved there, and its callback gets the file.
     */
    @Test
    public void savePageRequestIsSavedAndAnswered() throws Exception
    {
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "page.html");
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "copy.html");
        Files.write(page.toPath(), "<p>kept</p>".getBytes("UTF-8"));
        IApp host = RemoteAddonRequestTest.installAndConnect();
        Boot.load("file://" + page.getAbsolutePath());
        Boot.idle(1000);
        List<Bundle> answers = new CopyOnWriteArrayList<>();
        Bundle args = new Bundle();
        args.putInt("code", 2);
        args.putString("message", target.getAbsolutePath());
        ShadowBinder.setCallingPid(RemoteAddonRequestTest.ADDON_PID);
        host.request("action_save_current_page", args, RemoteAddonRequestTest.answersTo(answers));
        Boot.idle(500);
        assertEquals("<p>kept</p>", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
        // the engine view reports the save under the request's id, which answers the callback
        assertEquals(1, answers.size());
        assertEquals(target.getAbsolutePath(), answers.get(0).getString("a"));
    }
}
