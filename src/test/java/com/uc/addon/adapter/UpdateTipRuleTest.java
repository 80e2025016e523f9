package com.uc.addon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored add-on update-tip rules (flag_addon_update_tip) as read and written back. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTipRuleTest
{
    @Test
    public void savedRulesReadBackByAddonId()
    {
        UpdateTipRule rule = new UpdateTipRule();
        rule.addonId = "a";
        rule.versionCode = 7;
        rule.count = 2;
        rule.date = "20240101";
        UpdateTipRuleList list = new UpdateTipRuleList();
        list.addRule(rule);

        UpdateTipRule back = UpdateTipRule.parseRules(list.toJson()).findRule("a");
        assertEquals(7, back.versionCode);
        assertEquals(2, back.count);
        assertEquals("20240101", back.date);
        assertNull(UpdateTipRule.parseRules(list.toJson()).findRule("b"));
    }

    @Test
    public void ruleMissingAKeyIsDroppedAlone()
    {
        UpdateTipRuleList list = UpdateTipRule.parseRules(
                "[{\"id\":\"a\",\"ct\":1,\"ve\":3},{\"id\":\"b\",\"ct\":1,\"ve\":3,\"dt\":\"d\"}]");
        assertEquals(1, list.size());
        assertEquals("b", ((UpdateTipRule) list.get(0)).addonId);
    }

    @Test
    public void nonObjectEntryStopsReadingAndKeepsEarlierRules()
    {
        UpdateTipRuleList list = UpdateTipRule.parseRules(
                "[{\"id\":\"a\",\"ct\":1,\"ve\":3,\"dt\":\"d\"},5,{\"id\":\"c\",\"ct\":1,\"ve\":3,\"dt\":\"d\"}]");
        assertEquals(1, list.size());
        assertNull(list.findRule("c"));
    }

    @Test
    public void unreadableFlagGivesEmptyList()
    {
        assertEquals(0, UpdateTipRule.parseRules("not json").size());
    }
}
