package com.uc.browser.voiceinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.WebViewEx;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Voice commands that act through the tab (zoom in, 24), its controller (no-trace, 32; a new tab,
 * 16) and the panels (the main menu's hide, 36), as the voice model (28) names them.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTabCommandsTest
{
    private static void command(String id)
    {
        ModelAgent.onNotify(28, 1, new Object[] {id, "spoken"});
        Boot.idle(1000);
    }

    @Test
    public void tabControllerAndPanelCommandsAct()
    {
        String url = "http://127.0.0.1:9/voice";
        Boot.start(null);
        Boot.idle(11000);
        Boot.load(url);
        Boot.waitFor(() -> url.equals(WebWindowController.getCurrentUrl()));
        WebViewEx view = (WebViewEx) WebWindowController.getActiveWindow().getWebView();

        float scale = view.getScale();
        command("24");
        assertTrue(view.getScale() > scale);

        boolean noTrace = SettingModel.getBooleanValueByKey("IsNoFootmark");
        command("32");
        assertEquals(!noTrace, SettingModel.getBooleanValueByKey("IsNoFootmark"));

        WebWindow window = WebWindowController.getCurrentWindow();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Boot.idle(1000);
        assertTrue(BaseMessageHandler.mPanelManager.isPanelShowing(0));
        command("36");
        assertFalse(BaseMessageHandler.mPanelManager.isPanelShowing(0));

        int tabs = WebWindowController.getAllWindows().size();
        command("16");
        assertEquals(tabs + 1, WebWindowController.getAllWindows().size());
    }
}
