package com.uc.browser.homepage;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.main.Boot;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page's famous-site grid builds a tile for each site of layout type 0. */
@RunWith(RobolectricTestRunner.class)
public class FamousSiteGridTest
{
    private static HomePageFamousSiteData site(int layoutType, String url)
    {
        HomePageFamousSiteData data = new HomePageFamousSiteData();
        data.mLayoutType = layoutType;
        data.mTitle = url;
        data.mUrl = url;
        return data;
    }

    /** A null entry and an entry of another layout type are skipped; the other tiles are shown. */
    @Test
    public void sitesWithoutTilesAreSkipped() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        HomePageView home = HomePageManager.getInstance().getHomePage();
        Field field = HomePageView.class.getDeclaredField("foldingBar");
        field.setAccessible(true);
        FamousSiteGridView grid = (FamousSiteGridView) field.get(home);
        List sites = new ArrayList();
        sites.add(site(0, "http://127.0.0.1:9/a.html"));
        sites.add(null);
        sites.add(site(1, "http://127.0.0.1:9/b.html"));
        sites.add(site(0, "http://127.0.0.1:9/c.html"));
        grid.setSites(sites);
        assertEquals(2, grid.getChildCount());
        assertEquals(sites.get(3), ((FamousSiteView) grid.getChildAt(1)).getFamousSiteData());
    }
}
