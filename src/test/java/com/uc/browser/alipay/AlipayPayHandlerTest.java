package com.uc.browser.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;

import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Payment (1193, module 4) with the payment client present: the client's answer (unpaid) sends
 * the web window to the order's callback page.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayPayHandlerTest
{
    @Test
    public void unpaidAnswerLoadsTheOrderCallbackPage()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        PackageInfo client = new PackageInfo();
        client.packageName = "com.eg.android.AlipayGphone";
        shadowOf(main.getPackageManager()).installPackage(client);

        String order = "ext:alipay/out_trade_no=\"7\"&call_back_url=\"http://127.0.0.1/paid.html\"";
        MessageDispatcher.sendMessage(1193, 0, 0, new Object[] {main, order, ""});
        Boot.idle(1000);
        assertEquals("http://127.0.0.1/paid.html", WebWindowController.getCurrentUrl());
    }

    /**
     * Without the payment client, payment offers to install it; the user closes that prompt with
     * the back key, and the next payment offers it again.
     */
    @Test
    public void installPromptClosedWithBackIsOfferedAgain()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        String order = "ext:alipay/out_trade_no=\"7\"";
        MessageDispatcher.sendMessage(1193, 0, 0, new Object[] {main, order, ""});
        Boot.idle(500);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.onBackPressed();
        Boot.idle(500);
        MessageDispatcher.sendMessage(1193, 0, 0, new Object[] {main, order, ""});
        Boot.idle(500);
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
    }
}
