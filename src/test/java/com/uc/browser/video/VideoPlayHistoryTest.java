package com.uc.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.MelvaLor.main.Boot;
import com.uc.browser.SecureDataStore;
import com.uc.browser.history.HistoryItemData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Video play history and resume points: what the player records goes to the secure store
 * ("videoplayer": "history" and "point") and reads back from it; a revisited page moves to the end
 * and a used resume point is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayHistoryTest
{
    @Test
    public void historyAndResumePointsAreStoredAndReadBack()
    {
        Boot.start(null);
        Boot.idle(2000);
        VideoPlayHistoryManager history = VideoPlayHistoryManager.getInstance();
        history.addRecord("http://127.0.0.1:9/a.html", "A");
        history.addRecord("http://127.0.0.1:9/b.html", "B");
        history.addRecord("http://127.0.0.1:9/a.html", "A again");

        VideoPlayHistoryList stored = new VideoPlayHistoryList();
        stored.parse(SecureDataStore.create().read("videoplayer", "history"));
        List items = stored.getItems();
        int last = items.size() - 1;
        assertEquals("http://127.0.0.1:9/b.html", ((VideoPlayHistoryItem) items.get(last - 1)).getUrl());
        assertEquals("A again", ((VideoPlayHistoryItem) items.get(last)).getTitle());
        List read = history.getHistory();
        assertEquals(items.size(), read.size());
        assertEquals("http://127.0.0.1:9/a.html", ((HistoryItemData) read.get(last)).getUrl());

        VideoPlayPointManager points = VideoPlayPointManager.getInstance();
        points.setPoint("http://127.0.0.1:9/a.flv", 65000);
        VideoPlayPointList storedPoints = new VideoPlayPointList();
        storedPoints.parse(SecureDataStore.create().read("videoplayer", "point"));
        List pointItems = storedPoints.getItems();
        assertEquals(65000, ((VideoPlayPointItem) pointItems.get(pointItems.size() - 1)).getValue());
        assertEquals(65000, points.getPoint("http://127.0.0.1:9/a.flv"));

        points.removePoint("http://127.0.0.1:9/a.flv");
        storedPoints = new VideoPlayPointList();
        storedPoints.parse(SecureDataStore.create().read("videoplayer", "point"));
        for (Object item : storedPoints.getItems())
        {
            assertFalse("http://127.0.0.1:9/a.flv".equals(((VideoPlayPointItem) item).getKey()));
        }
        assertEquals(0, points.getPoint("http://127.0.0.1:9/a.flv"));
    }
}
