package com.uc.browser.homepage;

/**
 * Ad parameters pushed by the ad model: the banner's rotation time, in seconds.
 */
public class SlAdParam {
    public static long mSlAdTime = 10L;
}
