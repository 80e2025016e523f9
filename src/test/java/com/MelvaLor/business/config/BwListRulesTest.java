package com.MelvaLor.business.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BwListRules: list storage by key and the policy answer by resource name. */
@RunWith(RobolectricTestRunner.class)
public class BwListRulesTest
{
    @Test
    public void hostListKeepsStarDotAsSuffixOnly()
    {
        BwListRules rules = BwListRules.getInstance();
        assertTrue(rules.setConfig(1, "allow_popup_list", "*.Ads.example^^ ^^pop.example^^m.*"));
        assertEquals(0, rules.checkPolicy("ResWinOpen", "x.ads.EXAMPLE"));
        assertEquals(1, rules.checkPolicy("ResWinOpen", "ads.example"));
        assertEquals(0, rules.checkPolicy("ResWinOpen", "pop.example"));
        assertEquals(1, rules.checkPolicy("ResWinOpen", "m.site.example"));
        assertTrue(rules.setConfig(2, "allow_popup_list", "more.example"));
        assertEquals(0, rules.checkPolicy("ResWinOpen", "more.example"));
        assertEquals(0, rules.checkPolicy("ResWinOpen", "pop.example"));
    }

    @Test
    public void starPatternsMatchPartsInOrder()
    {
        BwListRules rules = BwListRules.getInstance();
        rules.setConfig(1, "flashplayer_name", "ad*banner^^***");
        assertEquals(0, rules.checkPolicy("ResAutoFlash", "x/ad/top/banner"));
        assertEquals(1, rules.checkPolicy("ResAutoFlash", "banner/ad"));
    }

    @Test
    public void itemStringMatchesWholeItemsOnly()
    {
        BwListRules rules = BwListRules.getInstance();
        rules.setConfig(1, "cross_origin_whitelist", "One.example^^two.example^^");
        assertEquals(0, rules.checkPolicy("ResPageCrossOriginWhitelist", " ONE.example "));
        assertEquals(1, rules.checkPolicy("ResPageCrossOriginWhitelist", "ne.example"));
        rules.setConfig(2, "cross_origin_whitelist", "three.example^^");
        assertEquals(0, rules.checkPolicy("ResPageCrossOriginWhitelist", "three.example"));
        assertEquals(0, rules.checkPolicy("ResPageCrossOriginWhitelist", "two.example"));
    }

    @Test
    public void whiteItemHitGivesOneAndUnknownGivesTwo()
    {
        BwListRules rules = BwListRules.getInstance();
        rules.setConfig(1, "ResHttps", "Secure.example");
        assertEquals(1, rules.checkPolicy("ResHttps", "secure.example"));
        assertEquals(0, rules.checkPolicy("ResHttps", "other.example"));
        assertEquals(2, rules.checkPolicy("NoSuchList", "secure.example"));
        assertEquals(2, rules.checkPolicy("ResHttps", ""));
    }

    @Test
    public void unchangedValueAndUnknownKeyAreRejected()
    {
        BwListRules rules = BwListRules.getInstance();
        assertTrue(rules.setConfig(1, "ResDirectWap", "v.example"));
        assertFalse(rules.setConfig(1, "ResDirectWap", "v.example"));
        assertFalse(rules.setConfig(1, "no_such_key", "v"));
        assertFalse(rules.setConfig(3, "ResDirectWap", "w.example"));
        assertEquals(0, rules.checkPolicy("ResDirectWap", "V.example"));
    }
}
