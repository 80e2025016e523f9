package com.uc.browser.homepage;

import java.util.ArrayList;
import java.util.List;

/**
 * What the home page model (id 22) hands back: the folding-bar items (HomePageItemData) and the
 * famous sites (HomePageFamousSiteData).
 */
public class HomePageData {
    private final List homePageDataList = new ArrayList();
    private final List homePageFamousSiteList = new ArrayList();

    public List getHomePageDataList() {
        return this.homePageDataList;
    }

    public List getHomePageFamousSiteList() {
        return this.homePageFamousSiteList;
    }
}
