package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferrerListTest
{
    @Test
    public void keepsTheTwentyMostRecentlyUsedReferrers()
    {
        ReferrerList list = new ReferrerList();
        for (int i = 0; i < 20; i++)
        {
            list.put("http://h" + i + ".example/", "r" + i);
        }
        list.put("http://h0.example/", "again");
        list.put("http://new.example/", "r20");

        List keys = list.keys();
        assertEquals(20, list.size());
        assertFalse(keys.contains("http://h1.example/"));
        assertTrue(keys.contains("http://h0.example/"));
        assertEquals("http://new.example/", keys.get(19));
    }
}
