package com.uc.browser.bcmsg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.widget.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Broadcast notices (module 6): the model's notify 29 with 2 asks for the popup (1263), which
 * shows as a banner on the current web window; its button asks for the notices (1262) and closes
 * the banner.
 */
@RunWith(RobolectricTestRunner.class)
public class BcMsgControllerTest
{
    @Test
    public void popupNoticeShowsAsABannerOnTheWebWindow()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindow window = WebWindowController.getCurrentWindow();
        ModelAgent.onNotify(29, 2, null);
        Boot.idle(500);
        View button = window.findViewById(Banner.BUTTON_ID);
        assertNotNull(button);
        button.performClick();
        Boot.idle(500);
        assertNull(window.findViewById(Banner.BUTTON_ID));
    }
}
