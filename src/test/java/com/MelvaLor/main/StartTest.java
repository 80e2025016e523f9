package com.MelvaLor.main;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.uc.browser.BrowserController;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.BaseMessageHandler;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README's start command): boots UCMobile with an optional URL (-Dstart.url=...),
 * prints the window on top and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void bootsToTheMainWindow() throws Exception
    {
        InnerUCMobile main = Boot.start(System.getProperty("start.url", ""));
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        System.out.println("WINDOW ON TOP: " + (top == null ? "none" : top.getClass().getName())
                + ", boot finished: " + BrowserController.isReady());
        View v = main.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/start.png"))
        {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        assertTrue(BrowserController.isReady());
        assertTrue(top instanceof WebWindow);
    }
}
