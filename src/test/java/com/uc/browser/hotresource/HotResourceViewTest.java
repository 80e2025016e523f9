package com.uc.browser.hotresource;

import static org.junit.Assert.assertEquals;

import com.MelvaLor.main.Boot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hot-resource panel: a download start builds the page and its spinner; destroy clears them. */
@RunWith(RobolectricTestRunner.class)
public class HotResourceViewTest
{
    @Test
    public void secondStartAfterDestroyShowsOnlyTheNewViews()
    {
        Boot.start(null);
        HotResourceController panel = new HotResourceController();
        panel.setUrl("http://127.0.0.1:9/hot.html");
        panel.onDownloadStarted();
        Boot.idle(50);
        assertEquals(2, panel.getView().getChildCount());

        panel.destroy();
        panel.onDownloadStarted();
        Boot.idle(50);
        assertEquals(2, panel.getView().getChildCount());
    }
}
