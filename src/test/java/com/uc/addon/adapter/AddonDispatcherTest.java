package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.MelvaLor.main.Boot;
import com.uc.addon.engine.AddonProxy;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.AddonManager;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddonDispatcherTest
{
    private static final String VIEWER = "<addon name=\"Viewer\" versionCode=\"1\" versionName=\"1.0\">"
            + "<uses-permission name=\"addon.permission.FILE\" />"
            + "<event-receiver name=\"Files\"><intent-filter><action name=\"addon.action.VIEW_FILE\" />"
            + "<data mimeType=\"application/pdf\" /></intent-filter></event-receiver></addon>";

    /**
     * Opening a file (1252) that only turned-off add-ons view offers them in the chooser: the
     * enable button on the second row turns that add-on on and hands it the file, and the first
     * stays off.
     */
    @Test
    public void enableOnSecondRowTurnsThatAddonOn() throws Exception
    {
        RemoteAddonRequestTest.install("com.example.viewer1", 4322, VIEWER);
        RemoteAddonRequestTest.install("com.example.viewer2", 4323, VIEWER);
        InnerUCMobile main = Boot.start(null);
        Boot.idle(6000);
        Boot.awaitAddons();
        AddonManager addons = AddonManager.getInstance();
        Intent view = new Intent("addon.action.VIEW_FILE");
        view.setDataAndType(Uri.parse("file:///doc.pdf"), "application/pdf");
        for (int i = 0; i < 100 && addons.queryEnabledAddons(view).size() < 2; i++)
        {
            Thread.sleep(50);
            Boot.idle(100);
        }
        // The user turns both viewers off.
        addons.detachAddon(addons.findAddon("com.example.viewer1"));
        addons.detachAddon(addons.findAddon("com.example.viewer2"));
        for (int i = 0; i < 100 && addons.queryDisabledAddons(view).size() < 2; i++)
        {
            Thread.sleep(50);
            Boot.idle(100);
        }
        AddonProxy first = (AddonProxy) addons.queryDisabledAddons(view).get(0);
        AddonProxy second = (AddonProxy) addons.queryDisabledAddons(view).get(1);

        File doc = new File(main.getFilesDir(), "doc.pdf");
        try (FileOutputStream out = new FileOutputStream(doc))
        {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }
        MessageDispatcher.sendMessage(1252, 0, 0, doc.getAbsolutePath());
        Boot.idle(1000);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        List<View> enableButtons = new ArrayList<>();
        collect(chooser.getWindow().getDecorView(), R.id.selectItemBtnRight, enableButtons);
        assertEquals(2, enableButtons.size());
        enableButtons.get(1).performClick();
        for (int i = 0; i < 100 && (addons.queryDisabledAddons(view).size() > 1 || RemoteAddonRequestTest.received.isEmpty()); i++)
        {
            Thread.sleep(50);
            Boot.idle(100);
        }
        assertEquals(1, addons.queryDisabledAddons(view).size());
        assertEquals(first.getResource().name, ((AddonProxy) addons.queryDisabledAddons(view).get(0)).getResource().name);
        assertNotNull(RemoteAddonRequestTest.received(second.getResource().name + " event_view_file"));
    }

    private static void collect(View view, int id, List<View> found)
    {
        if (view.getId() == id)
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), id, found);
    }
}
