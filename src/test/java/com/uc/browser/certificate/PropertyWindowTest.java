package com.uc.browser.certificate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MelvaLor.main.Boot;
import com.MelvaLor.main.Loopback;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A finished download's menu in the download list: its properties item sends the task's details
 * (1152) to module 11, which shows them in the property panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyWindowTest
{
    @Test
    public void downloadMenuPropertiesShowTheTask() throws Exception
    {
        final byte[] body = new byte[4096];
        Loopback server = new Loopback("/files/", exchange -> body);
        try
        {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Boot.start(null);
            Boot.idle(11000); // module 11 is routed after the deferred init
            Boot.awaitAddons();
            String url = server.url("/files/notes.txt");
            MessageDispatcher.sendMessage(1167, 0, 0, url);
            DownloadRecord task = null;
            for (int i = 0; i < 1000 && (task == null || task.getState() != 1005); i++)
            {
                Thread.sleep(30);
                Boot.idle(50);
                for (Object o : DownloadTaskManager.getService().getInactiveTasks())
                {
                    if (url.equals(((DownloadRecord) o).getTaskUri()))
                    {
                        task = (DownloadRecord) o;
                    }
                }
            }
            assertNotNull(task);

            MessageDispatcher.sendMessage(1112, 0, 0);
            Boot.idle(1000);
            View list = BaseMessageHandler.mWindowMgr.getCurrentWindow();
            View row = findLongClickable(list);
            assertNotNull(row);
            // the finger goes down on the row (the window notes where the menu opens), then holds
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            row.performLongClick();
            Boot.idle(300);
            Boot.pickContextMenu(20031);
            Boot.idle(1000);
            View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
            assertTrue(String.valueOf(top), top instanceof PropertyPanel);
            assertTrue(find(top, "notes.txt"));
        }
        finally
        {
            server.stop();
        }
    }

    /** The row of the finished task: the view that opens the task's menu on a long press. */
    private static View findLongClickable(View view)
    {
        View.OnLongClickListener listener = Shadows.shadowOf(view).getOnLongClickListener();
        if (listener != null && listener.getClass().getName().endsWith("LongClickNotifier"))
        {
            return view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                View found = findLongClickable(((ViewGroup) view).getChildAt(i));
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean find(View view, String text)
    {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text))
        {
            return true;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                if (find(((ViewGroup) view).getChildAt(i), text))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
