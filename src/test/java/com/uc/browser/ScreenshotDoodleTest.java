package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;

import com.MelvaLor.ScreenshotsGraffiti.SGActivity;
import com.MelvaLor.main.Boot;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** BrowserController's screenshot doodle (1059): an image path opens SGActivity on that image. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotDoodleTest
{
    @Test
    public void imagePathStartsTheDoodleActivity() throws Exception
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        File png = new File(main.getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        MessageDispatcher.sendMessage(1059, 0, 0, png.getPath());
        Boot.idle(300);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SGActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(png.getPath(), started.getStringExtra("imgpath"));

        SGActivity doodle = Robolectric.buildActivity(SGActivity.class, started).setup().get();
        assertFalse(doodle.isFinishing());
    }
}
