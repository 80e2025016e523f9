package com.uc.browser.addon.recommend2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.Toggleable;
import com.uc.framework.MessageDispatcher;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UploadPicHandlerTest
{
    /** Module 21: a page's picture upload opens the gallery; the picked file goes back to the page. */
    @Test
    public void galleryPickReachesThePage()
    {
        InnerUCMobile activity = Boot.start(null);
        Boot.idle(4000);
        final Object[] answer = new Object[2];
        Toggleable page = new Toggleable()
        {
            @Override
            public boolean isEnabled()
            {
                return false;
            }

            @Override
            public void onEvent(int type, Object args)
            {
                answer[0] = type;
                answer[1] = args;
            }
        };
        Message request = Message.obtain();
        request.what = 1068;
        request.obj = page;
        request.getData().putByte("upload_type", (byte) 2);
        MessageDispatcher.sendMessage(request);
        Boot.idle(200);

        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals("image/*", asked.intent.getType());
        shadow.receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/p1.jpg")));
        Boot.idle(200);
        assertEquals(0, answer[0]);
        assertEquals(Uri.parse("/sdcard/DCIM/p1.jpg"), answer[1]);
    }

    /** A page that allows at most 4 bytes gets -1, not the picked image, for a 10-byte image. */
    @Test
    public void pickOverThePageSizeLimitIsRefused() throws Exception
    {
        InnerUCMobile activity = Boot.start(null);
        Boot.idle(4000);
        File image = new File(activity.getCacheDir(), "big.jpg");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[10]);
        out.close();
        final Object[] answer = new Object[1];
        Toggleable page = new Toggleable()
        {
            @Override
            public boolean isEnabled()
            {
                return false;
            }

            @Override
            public void onEvent(int type, Object args)
            {
                answer[0] = type;
            }
        };
        Message request = Message.obtain();
        request.what = 1068;
        request.obj = page;
        request.getData().putByte("upload_type", (byte) 2);
        request.getData().putLong("upload_size_limit", 4);
        MessageDispatcher.sendMessage(request);
        Boot.idle(200);

        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Boot.idle(200);
        assertEquals(-1, answer[0]);
    }
}
