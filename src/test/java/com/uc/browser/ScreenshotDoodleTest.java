package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.MelvaLor.ScreenshotsGraffiti.GraffitiPanel;
import com.MelvaLor.ScreenshotsGraffiti.SGActivity;
import com.MelvaLor.main.Boot;
import com.uc.browser.homepage.EditItemTest;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.toolbar.ToolbarItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * BrowserController's screenshot doodle (1059): an image path opens SGActivity on that image; its
 * save writes the doodle and hands it to the media store with its own type.
 */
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

        // save (30001), once the canvas is up: the doodle is written and handed to the media store
        Boot.idle(1000);
        ToolbarItem save = EditItemTest.findItem(doodle.getWindow().getDecorView(), 30001);
        save.performClick();
        Boot.idle(500);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(String.valueOf(toast), toast != null && toast.endsWith(".jpg"));
        String saved = toast.substring(toast.indexOf(GraffitiPanel.screenshotDir));
        assertTrue(new File(saved).length() > 0);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
        assertEquals(Collections.singleton("image/jpeg"), ShadowMediaScannerConnection.getSavedMimeTypes());
        assertTrue(doodle.isFinishing());
    }
}
