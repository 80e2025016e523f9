package com.uc.browser.homepage;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-ad that the ad model hands out: its list of AdItem.
 */
public class SlAd {
    private final ArrayList adItems = new ArrayList();

    public List adItem() {
        return adItems;
    }
}
