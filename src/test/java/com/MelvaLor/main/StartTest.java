package com.MelvaLor.main;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.uc.browser.BrowserController;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.BaseMessageHandler;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The start: UCMobile gets a launch intent (with a URL when -Dstart.url is given), hands over to
 * InnerUCMobile, whose BrowserController runs the boot to the main window. Prints the window on
 * top and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void bootsToTheMainWindow() throws Exception
    {
        // The device under Robolectric is an ARM phone: the boot's CPU check reads os.arch.
        String hostArch = System.getProperty("os.arch");
        System.setProperty("os.arch", "armv7l");
        try
        {
            boot();
        }
        finally
        {
            System.setProperty("os.arch", hostArch);
        }
    }

    private void boot() throws Exception
    {
        String url = System.getProperty("start.url", "");
        Intent launch = url.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        UCMobile start = Robolectric.buildActivity(UCMobile.class, launch).setup().get();
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        InnerUCMobile main = Robolectric.buildActivity(InnerUCMobile.class, next.putExtras(launch)).setup().get();
        for (int i = 0; i < 200 && !BrowserController.isReady(); i++)
        {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        Object top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        System.out.println("WINDOW ON TOP: " + (top == null ? "none" : top.getClass().getName()) + ", ready=" + BrowserController.isReady());
        View v = main.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/start.png"))
        {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        assertNotNull(top);
    }
}
