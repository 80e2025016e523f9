package com.uc.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bookmark tab opened again takes its rows from the pool and resets them: each row lays its
 * title and url out again inside the row.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkRowReuseTest
{
    @Test
    public void reusedRowsDrawTheirTextInsideTheRow()
    {
        Boot.start(null);
        add("First page", "http://127.0.0.1/first.html");
        drawRows();
        add("Second page", "http://127.0.0.1/second.html");
        List rows = drawRows();
        assertEquals(2, rows.size());
        for (Object o : rows)
        {
            float[] row = (float[]) o;
            assertTrue("baselines " + row[1] + ", " + row[2] + " in a row of " + row[0],
                    row[1] > 0 && row[1] <= row[0] && row[2] > row[1] && row[2] <= row[0]);
        }
    }

    private static void add(String title, String url)
    {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("url", url);
        MessageDispatcher.sendMessage(1038, 0, 0, b);
        Boot.idle(500);
    }

    /**
     * Opens the tab and draws each bookmark row as the screen does: its height, then the
     * baselines of its title and url.
     */
    private static List drawRows()
    {
        MessageDispatcher.sendMessage(1224);
        Boot.idle(500);
        BookmarkListView list = (BookmarkListView) ((BookmarkListWindow) Boot.find(BaseMessageHandler.mWindowMgr.getCurrentWindow(),
                BookmarkListWindow.class, null)).getBaseView();
        List rows = new ArrayList();
        for (int i = 0; i < list.getChildCount(); i++)
        {
            if (list.getChildAt(i) instanceof BookmarkItemView)
            {
                BookmarkItemView item = (BookmarkItemView) list.getChildAt(i);
                final float[] row = {item.getHeight(), 0, 0};
                item.draw(new Canvas(Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888))
                {
                    int n;

                    @Override
                    public void drawText(String text, float x, float y, Paint paint)
                    {
                        row[1 + n++] = y;
                    }
                });
                rows.add(row);
            }
        }
        return rows;
    }
}
