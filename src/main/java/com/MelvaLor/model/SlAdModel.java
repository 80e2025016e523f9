package com.MelvaLor.model;

import com.uc.browser.homepage.SlAd;

/**
 * Stand-in for the ad model (model id 20): the ad service is not rebuilt, so no multi-ad is ever
 * delivered and the home banner stays unbuilt.
 */
public class SlAdModel {
    public static SlAd getMutiAd() {
        return null;
    }
}
