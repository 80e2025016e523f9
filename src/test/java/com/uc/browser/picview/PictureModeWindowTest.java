package com.uc.browser.picview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.MelvaLor.bp.R;
import com.uc.util.DownloadPathHelper;

import java.io.File;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureModeWindowTest
{
    /**
     * 1208 reaches module 35, which enters picture mode over the web window; the toolbar's save
     * writes the picture on screen into the download folder (1213), and its share hands the
     * picture's address to the share panel (1494, 1405); the menu's save all (1499) saves each
     * picture.
     */
    @Test
    public void toolbarSavesAndSharesThePicture()
    {
        Activity activity = Boot.start(null);
        Boot.idle(11000);
        MessageDispatcher.sendMessage(1208);
        Boot.idle(500);
        Object picture = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(picture), picture instanceof PicViewContainer);
        String key = "http://127.0.0.1:9/pics/cat.png?x=1";
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        MessageDispatcher.sendMessage(1215, 0, 0, new PhotoInfo(bitmap, key, 1, 0, 0));
        Boot.idle(500);
        View top = (View) picture;
        File saved = new File(DownloadPathHelper.getDownloadPath(), "cat.png");
        saved.delete();

        top.findViewById(R.id.picturemode_save).performClick();
        Boot.idle(500);
        assertTrue(saved.getPath(), saved.isFile() && saved.length() > 0);

        shadowOf(activity.getApplication()).clearNextStartedActivities();
        top.findViewById(R.id.picturemode_share).performClick();
        Boot.idle(500);
        Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(key, sent.getStringExtra(Intent.EXTRA_TEXT));

        MessageDispatcher.sendMessage(1215, 0, 0, new PhotoInfo(bitmap, "http://127.0.0.1:9/pics/dog.png", 1, 0, 0));
        Boot.idle(500);
        File second = new File(DownloadPathHelper.getDownloadPath(), "dog.png");
        saved.delete();
        second.delete();
        // a tap on the picture shows the toolbar, whose "more" opens the menu
        long now = android.os.SystemClock.uptimeMillis();
        top.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 160, 200, 0));
        top.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 160, 200, 0));
        Boot.idle(1000);
        top.findViewById(R.id.picturemode_more).performClick();
        Boot.idle(500);
        BaseMessageHandler.mPanelManager.getPanel(7).findViewById(R.id.picturemode_saveall).performClick();
        Boot.idle(500);
        assertTrue(saved.isFile() && second.isFile());
    }
}
