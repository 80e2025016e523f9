package com.uc.browser.skinmgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.MelvaLor.main.Boot;
import com.MelvaLor.bp.R;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A custom wallpaper (module 50): the local skins' button picks an image (request 3), which goes
 * to CropImage, whose save writes the cropped file; its result (request 4) makes the skin
 * manager store the wallpaper's ini beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomWallpaperTest
{
    @Test
    public void pickedImageIsCroppedAndStored() throws Exception
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        InnerUCMobile main = Boot.start(null);
        Boot.idle(11000);
        File png = new File(main.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        MessageDispatcher.sendMessage(1073);
        Boot.idle(500);
        SkinManagePage page = (SkinManagePage) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        Boot.find(page.skinList, Button.class, null).performClick(); // the local skins' action button: pick an image
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, pick.requestCode);
        Shadows.shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Boot.idle(300);
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(4, crop.requestCode);
        String jpg = crop.intent.getStringExtra("strFileName");

        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        // Loading and saving each run on a worker thread behind a progress dialog.
        for (int i = 0; i < 400 && cropper.cropHighlight == null; i++) {
            Thread.sleep(20);
            Boot.idle(100);
        }
        cropper.findViewById(R.id.save).performClick();
        for (int i = 0; i < 400 && !cropper.isFinishing(); i++) {
            Thread.sleep(20);
            Boot.idle(100);
        }
        assertTrue(cropper.isFinishing());
        assertTrue(new File(jpg).exists());

        Shadows.shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent(cropper, InnerUCMobile.class));
        Boot.idle(1000);
        assertTrue(new File(jpg.substring(0, jpg.length() - 4) + ".ini").exists());
    }
}
