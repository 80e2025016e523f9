package com.uc.browser.advfilter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The ad-filter report's top-sites rule: most filtered first, older first on a tie, ten at most. */
public class AdvFilterTopSitesTest
{
    private static AdvFilterSiteInfo site(String host, int count, long createAt)
    {
        AdvFilterSiteInfo s = new AdvFilterSiteInfo();
        s.host = host;
        s.filterCount = count;
        s.createAt = createAt;
        return s;
    }

    @Test
    public void higherCountFirstThenOlderFirst()
    {
        List list = new ArrayList();
        list.add(site("new3", 3, 20));
        list.add(site("five", 5, 30));
        list.add(site("old3", 3, 10));
        List top = new SiteInfoSorter().getTopSites(list);
        assertEquals("five", ((AdvFilterSiteInfo) top.get(0)).host);
        assertEquals("old3", ((AdvFilterSiteInfo) top.get(1)).host);
        assertEquals("new3", ((AdvFilterSiteInfo) top.get(2)).host);
    }

    @Test
    public void onlyTheTenMostFilteredAreKept()
    {
        List list = new ArrayList();
        for (int i = 0; i < 12; i++)
        {
            list.add(site("s" + i, i, 0));
        }
        List top = new SiteInfoSorter().getTopSites(list);
        assertEquals(10, top.size());
        assertEquals("s2", ((AdvFilterSiteInfo) top.get(9)).host);
    }
}
