package com.uc.browser.filemanager.app.sdcardmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.toolbar.ToolbarItem;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The folder chooser (module 30): a PathRequest (1385) opens the browse page at the asked folder;
 * its confirm button sends the folder back through 1386 to the request's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SdCardWindowTest
{
    @Test
    public void chosenFolderComesBackToTheRequest()
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = Boot.start(null);
        Boot.idle(11000); // module 30 is routed after the deferred init
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures");
        folder.mkdirs();
        final String[] chosen = new String[1];
        PathRequest request = new PathRequest();
        request.path = folder.getAbsolutePath() + "/"; // a folder, as callers pass it
        request.listener = new PathListener() {
            @Override
            public void onPathSelected(String path)
            {
                chosen[0] = path;
            }
        };
        MessageDispatcher.sendMessage(1385, 0, 0, request);
        Boot.idle(1000);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof SdcardBrowserPage);
        ToolbarItem confirm = find(main.getWindow().getDecorView(), 30060);
        assertTrue(confirm != null);
        confirm.performClick();
        Boot.idle(1000);
        assertEquals(folder.getAbsolutePath(), chosen[0]);
    }

    private static ToolbarItem find(View view, int id)
    {
        if (view instanceof ToolbarItem && ((ToolbarItem) view).getItemId() == id && view.isShown())
        {
            return (ToolbarItem) view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                ToolbarItem found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
