package com.uc.browser.filemanager.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.MelvaLor.main.Boot;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.dialog.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * File operations from the SD-card browse page (1384 in browse mode, as the file tab's SD-card
 * button sends it): a long press on a file opens the real context menu; its rename item asks for
 * the new name and renames the file on the disk, its delete item asks and deletes the file.
 */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest
{
    private static AdapterView<?> fileList(View view)
    {
        if (view instanceof AdapterView && view.isShown() && ((AdapterView<?>) view).getCount() > 0
                && ((AdapterView<?>) view).getItemAtPosition(0) instanceof FileEntry)
        {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                AdapterView<?> found = fileList(((ViewGroup) view).getChildAt(i));
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView menuList(View view)
    {
        if (view instanceof ListView)
        {
            return (ListView) view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                ListView found = menuList(((ViewGroup) view).getChildAt(i));
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses the file in the browse list and picks the menu item with the given id. */
    public static void pick(Activity main, String name, int itemId)
    {
        AdapterView<?> list = fileList(main.getWindow().getDecorView());
        assertNotNull(list);
        int position = -1;
        for (int i = 0; i < list.getCount(); i++)
        {
            if (((FileEntry) list.getItemAtPosition(i)).getPath().endsWith("/" + name))
            {
                position = i;
            }
        }
        assertTrue(name, position >= 0);
        // a press starts with a touch down on the page, which places the shared context menu
        long now = android.os.SystemClock.uptimeMillis();
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 200, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_CANCEL, 50, 200, 0));
        list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
        Boot.idle(500);
        ListView menu = menuList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < menu.getCount(); i++)
        {
            if (((ContextMenuItem) menu.getItemAtPosition(i)).getItemId() == itemId)
            {
                menu.performItemClick(null, i, i);
            }
        }
        Boot.idle(500);
    }

    @Test
    public void renameAndDeleteFromTheContextMenu() throws Exception
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "Documents");
        folder.mkdirs();
        File doc = new File(folder, "notes.txt");
        try (FileOutputStream out = new FileOutputStream(doc))
        {
            out.write("notes".getBytes("UTF-8"));
        }
        Activity main = Boot.start(null);
        Boot.idle(11000);
        Bundle browse = new Bundle();
        browse.putInt("bundle_filechoose_callback_msg", 1111);
        browse.putString("bundle_filechoose_file_path", folder.getAbsolutePath() + "/");
        MessageDispatcher.sendMessage(1384, 2, 0, browse);
        Boot.idle(1500);

        pick(main, "notes.txt", 20074);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) rename.findViewById(FileActionHandler.setAsOptionId)).setText("minutes.txt");
        rename.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(1500);
        File renamed = new File(folder, "minutes.txt");
        assertFalse(doc.exists());
        assertTrue(renamed.exists());

        pick(main, "minutes.txt", 20073);
        ShadowDialog.getLatestDialog().findViewById(CustomDialog.yesButtonId).performClick();
        for (int i = 0; i < 400 && renamed.exists(); i++)
        {
            Thread.sleep(20);
            Boot.idle(100);
        }
        assertFalse(renamed.exists());
    }
}
