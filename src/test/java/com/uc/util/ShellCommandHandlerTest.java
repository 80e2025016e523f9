package com.uc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The page's shell.* API answers from the settings and shows toasts. */
@RunWith(RobolectricTestRunner.class)
public class ShellCommandHandlerTest
{
    @Test
    public void isFullscreenFollowsTheSettingAndToastShows()
    {
        Boot.start(null);
        ShellCommandHandler shell = ShellCommandHandler.getInstance();
        SettingModel.setFullScreenMode(false);
        assertEquals("false", shell.handleCommand("shell.isFullscreen", new String[0], "http://example.org/"));
        SettingModel.setFullScreenMode(true);
        assertEquals("true", shell.handleCommand("shell.isFullscreen", new String[0], "http://example.org/"));
        assertEquals("", shell.handleCommand(" ", null, "http://example.org/"));

        assertEquals("", shell.handleCommand("shell.notify.toast", new String[] {"from the page"}, "http://example.org/"));
        Boot.idle(100);
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void myNaviSetValueWithoutAValueKeepsTheSetting()
    {
        Boot.start(null);
        ShellCommandHandler shell = ShellCommandHandler.getInstance();
        String[] get = {"getValue"};
        shell.handleCommand("shell.appUpdateNotice.myNavi", new String[] {"setValue", "true"}, "http://example.org/");
        assertEquals("true", shell.handleCommand("shell.appUpdateNotice.myNavi", get, "http://example.org/"));
        assertEquals("", shell.handleCommand("shell.appUpdateNotice.myNavi", new String[] {"setValue"}, "http://example.org/"));
        assertEquals("true", shell.handleCommand("shell.appUpdateNotice.myNavi", get, "http://example.org/"));
    }
}
