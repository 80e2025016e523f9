package com.uc.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebView;
import com.uc.widget.dialog.CustomDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The engine thread of a home card's page waits on the blocked event (1317) for the user's
 * answer: the proxy dialog's button gives it and wakes the thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageBlockedEventTest
{
    @Test
    public void blockedEventIsAnsweredAndTheEngineThreadWoken() throws Exception
    {
        HomePageView home = WebWindowApiTest.openCard();
        WebView web = (WebView) home.getCurrentWindow().getWebView();
        Field proxyField = WebView.class.getDeclaredField("mWebViewProxy");
        proxyField.setAccessible(true);
        final Object proxy = proxyField.get(web);
        final Method ask = proxy.getClass().getMethod("requestResultValue");
        ask.setAccessible(true);
        final int[] answer = {-5};
        Thread engine = new Thread(() -> {
            try
            {
                answer[0] = (Integer) ask.invoke(proxy);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        });
        Dialog before = ShadowDialog.getLatestDialog();
        engine.start();
        Boot.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(CustomDialog.yesButtonId).performClick();
        engine.join(5000);
        assertFalse(engine.isAlive());
        assertEquals(0, answer[0]); // the first option, chosen by default
    }
}
