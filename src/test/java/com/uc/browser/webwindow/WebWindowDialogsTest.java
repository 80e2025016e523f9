package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.MelvaLor.main.Boot;
import com.uc.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The page dialogs the browser window's controller shows for a tab (WebViewEventHandler hands
 * them the engine's prompts): the location prompt answers the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowDialogsTest
{
    private static WebWindowDialogs dialogs()
    {
        Boot.start(null);
        Boot.idle(4000);
        WebWindowController controller = (WebWindowController) WebWindowController.getCurrentWindow().getCallback();
        return controller.getReadModeGuide();
    }

    @Test
    public void locationPromptAnswersThePage()
    {
        final Object[] answer = new Object[3];
        dialogs().showHostDialog("maps.example", new PageLoadListener()
        {
            @Override
            public void onPageLoad(String url, boolean allowed, boolean remember)
            {
                answer[0] = url;
                answer[1] = allowed;
                answer[2] = remember;
            }
        });
        Boot.idle(300);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(300);
        assertEquals("maps.example", answer[0]);
        assertEquals(Boolean.TRUE, answer[1]);
        assertEquals(Boolean.FALSE, answer[2]);
    }
}
