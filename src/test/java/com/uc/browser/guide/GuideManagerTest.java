package com.uc.browser.guide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.guide2.GuideView;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The new-features guide (module 48): 1119, which the ext:new_func_guide command sends, lays the
 * guide pages over the window; 1120 takes them away and marks the guide as seen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideManagerTest
{
    @Test
    public void newFeatureGuideShowsAndCloses()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1119);
        Boot.idle(1000);
        View root = main.getWindow().getDecorView();
        assertNotNull(Boot.find(root, GuideView.class, null));

        MessageDispatcher.sendMessage(1120);
        Boot.idle(1000);
        assertNull(Boot.find(root, GuideView.class, null));
        assertTrue(SettingFlags.getFlag("B145796D298BF0653682FA2D3109EF7B"));
    }
}
