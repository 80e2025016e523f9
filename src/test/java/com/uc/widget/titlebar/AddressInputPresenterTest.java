package com.uc.widget.titlebar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Address input (module 18): 1030 opens the window, a typed URL confirmed with the Go key closes
 * it, and sync 1595 hands the address on as 1140, which loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressInputPresenterTest
{
    @Test
    public void typedUrlIsLoaded()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1030, 0, 0, "");
        Boot.idle(500);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof AddressInputView);
        AddressInputView input = (AddressInputView) BaseMessageHandler.mWindowMgr.getCurrentWindow();

        com.uc.widget.EditText edit = input.inputMethodView.getEditText();
        edit.setText("example.org/typed");
        Boot.idle(200);
        edit.onEditorAction(EditorInfo.IME_ACTION_GO);
        Boot.idle(500);
        assertFalse(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof AddressInputView);

        BaseMessageHandler.mDispatcher.sendSync(1595);
        Boot.idle(1000);
        WebWindow window = WebWindowController.getCurrentWindow();
        assertNotNull(window);
        String url = window.getCurrentUrl();
        assertTrue(url, url != null && url.contains("example.org/typed"));
    }
}
