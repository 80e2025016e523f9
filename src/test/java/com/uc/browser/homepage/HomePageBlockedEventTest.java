package com.uc.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.MelvaLor.webkit.WebView;
import com.uc.widget.dialog.CustomDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        Boot.start(null);
        Boot.idle(11000); // past the boot's deferred work
        HomePageView home = HomePageManager.getInstance().getHomePage();
        HomePageItemData card = new HomePageItemData();
        card.setType(HomePageItemData.TYPE_FOLDING_BAR);
        card.setTitle("card");
        card.setUrl("http://127.0.0.1:9/card.html");
        card.setEmpty(false);
        home.updateHomePageItems(new ArrayList(Arrays.asList(new HomePageItemData(), card)));
        Boot.idle(500);
        Field items = HomePageListAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        for (Object item : (List) items.get(home.cardContainer))
        {
            if (item instanceof FoldingBar)
            {
                View row = ((FoldingBar) item).getChildAt(0); // a tap on the card's row
                row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
            }
        }
        Boot.idle(1000);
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
