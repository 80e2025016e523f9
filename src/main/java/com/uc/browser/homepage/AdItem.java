package com.uc.browser.homepage;

import java.util.ArrayList;

/**
 * One ad of the home banner: its id, its links (AdLink), how they are separated (mDelimiter 0 to
 * 2) and the time it goes off, in seconds since the epoch.
 */
public class AdItem {
    public String mAdId;
    public ArrayList mLinks = new ArrayList();
    public int mDelimiter;
    public long mOfftime;
}
