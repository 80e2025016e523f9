package com.uc.browser.webwindow;

import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.HistoryModel;
import com.uc.browser.history.HistoryItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page loaded in the web window (1140) is a visit the engine reports, stored in the history (1043). */
@RunWith(RobolectricTestRunner.class)
public class WebWindowVisitHistoryTest
{
    private static final String URL = "http://127.0.0.1:9/visit.html";

    @Test
    public void loadedPageIsListedInTodaysHistory()
    {
        Boot.start(null);
        Boot.idle(3500);
        Boot.load(URL);
        Boot.waitFor(WebWindowVisitHistoryTest::listedToday);
        assertTrue(listedToday());
    }

    private static boolean listedToday()
    {
        HistoryModel.getInstance().loadHistoryDatas();
        for (Object o : HistoryModel.getInstance().getToday())
        {
            if (URL.equals(((HistoryItemData) o).getUrl()))
            {
                return true;
            }
        }
        return false;
    }
}
