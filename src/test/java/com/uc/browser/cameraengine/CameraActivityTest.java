package com.uc.browser.cameraengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.webwindow.Toggleable;
import com.uc.framework.MessageDispatcher;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Camera upload (module 21, 1068 with upload type 1 and no camera add-on): CameraActivity is
 * started for a photo file in the temp folder, and its saved result (1072) hands that file to the
 * page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest
{
    @Test
    public void photoGoesBackToTheUploadCallback()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        final Object[] got = new Object[2];
        Message request = Message.obtain();
        request.what = 1068;
        Bundle data = new Bundle();
        data.putByte("upload_type", (byte) 1);
        request.setData(data);
        request.obj = new Toggleable() {
            @Override
            public boolean isEnabled()
            {
                return true;
            }

            @Override
            public void onEvent(int type, Object args)
            {
                got[0] = type;
                got[1] = args;
            }
        };
        MessageDispatcher.sendMessage(request);
        Boot.idle(500);
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());
        String photo = open.getStringExtra("openCameraWnd");
        assertTrue(photo, photo.contains("/UCMobile/Temp/UC_Photo_"));
        // The activity's preview needs a device surface, which Robolectric's holder lacks; its
        // result is handed back as CameraActivity sets it after saving the photo.
        Shadows.shadowOf(main).receiveResult(open, CameraActivity.RESULT_PHOTO_SAVED, null);
        Boot.idle(500);
        assertEquals(0, got[0]);
        assertEquals(photo, String.valueOf(got[1]));
    }
}
