package com.uc.browser.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.HistoryModel;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** History (module 71): a visit (1043) is stored for today and the history tab (1225) opens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPanelTest
{
    @Test
    public void visitIsListedTodayAndTheHistoryTabOpens()
    {
        Boot.start(null);
        MessageDispatcher.sendMessage(1043, 0, 0, new String[] {"Loopback page", "http://127.0.0.1/visited.html"});
        Boot.idle(500);
        HistoryModel.getInstance().loadHistoryDatas();
        boolean listed = false;
        for (Object o : HistoryModel.getInstance().getToday())
        {
            listed |= String.valueOf(((HistoryItemData) o).getUrl()).contains("127.0.0.1/visited.html");
        }
        assertTrue(listed);

        MessageDispatcher.sendMessage(1225);
        Boot.idle(500);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertEquals("BookmarkHistoryWindow", top.getTag());
    }
}
