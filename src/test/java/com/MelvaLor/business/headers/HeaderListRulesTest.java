package com.MelvaLor.business.headers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HeaderRewriter's two lists: the accumulated HUC clear list and the referer pick list. */
@RunWith(RobolectricTestRunner.class)
public class HeaderListRulesTest
{
    @Test
    public void clearListJoinsDistinctValuesAndEmptiesOnTake()
    {
        HeaderRewriter rewriter = HeaderRewriter.getInstance();
        rewriter.takeReferer("clearhuclist");
        rewriter.addListValue("clearhuclist", "a.example");
        rewriter.addListValue("clearhuclist", "b.example");
        rewriter.addListValue("clearhuclist", "a.example");
        assertEquals("a.example,b.example", rewriter.takeReferer("clearhuclist"));
        assertEquals("", rewriter.takeReferer("clearhuclist"));
        rewriter.addListValue("clearhuclist", "a.example");
        assertEquals("", rewriter.takeReferer("clearhuclist"));
    }

    @Test
    public void refererListIsReplacedAndNoneMeansNoReferer()
    {
        HeaderRewriter rewriter = HeaderRewriter.getInstance();
        rewriter.addListValue("RefererList", "x.example, y.example");
        rewriter.addListValue("RefererList", " none ");
        for (int i = 0; i < 5; i++)
        {
            assertEquals("", rewriter.takeReferer("RefererList"));
        }
        rewriter.addListValue("RefererList", "http://only.example/ ");
        assertEquals("http://only.example/", rewriter.takeReferer("RefererList"));
        assertEquals("", rewriter.takeReferer("otherlist"));
    }
}
