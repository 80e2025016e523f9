package com.uc.browser.voiceinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import com.MelvaLor.main.Boot;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.WebViewEx;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Voice commands that act through the tab (zoom in, 24), the page's focused field (paste, 30), the
 * tab's controller (no-trace, 32; a new tab, 16) and the panels (the main menu's hide, 36), as the
 * voice model (28) names them.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTabCommandsTest
{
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
        VoiceCommandsTest.command("24");
        assertTrue(view.getScale() > scale);

        // the page's focused field, as the input method asks for it
        BaseInputConnection field = (BaseInputConnection) view.onCreateInputConnection(new EditorInfo());
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setText("pasted");
        VoiceCommandsTest.command("30");
        assertEquals("pasted", field.getEditable().toString());

        boolean noTrace = SettingModel.getBooleanValueByKey("IsNoFootmark");
        VoiceCommandsTest.command("32");
        assertEquals(!noTrace, SettingModel.getBooleanValueByKey("IsNoFootmark"));

        WebWindow window = WebWindowController.getCurrentWindow();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Boot.idle(1000);
        assertTrue(BaseMessageHandler.mPanelManager.isPanelShowing(0));
        VoiceCommandsTest.command("36");
        assertFalse(BaseMessageHandler.mPanelManager.isPanelShowing(0));

        int tabs = WebWindowController.getAllWindows().size();
        VoiceCommandsTest.command("16");
        assertEquals(tabs + 1, WebWindowController.getAllWindows().size());
    }
}
