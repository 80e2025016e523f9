package com.MelvaLor.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Message;
import android.os.MessageQueue;

import com.MelvaLor.business.service.ServiceRouter;
import com.MelvaLor.main.Boot;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A setting the core pushes for a native switch (Image_Collect_Switch) is handed on toward native
 * code: the bridge queues it on the InfoChangeHandler the engine set up, as a setting change (2).
 */
@RunWith(RobolectricTestRunner.class)
public class InfoChangeTest
{
    @Test
    public void nativeSwitchSettingIsHandedToNative() throws Exception
    {
        Boot.start(null);
        Boot.idle(4000);
        InfoChangeHandler handler = InfoChangeHandler.getInstance();
        assertNotNull(handler);
        ServiceRouter.getInstance().dispatch(2, "Image_Collect_Switch", "0");

        MessageQueue queue = handler.getLooper().getQueue();
        Field next = Message.class.getDeclaredField("next");
        next.setAccessible(true);
        InfoChangeData sent = null;
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        head.setAccessible(true);
        for (Message m = (Message) head.get(queue); m != null;
                m = (Message) next.get(m)) {
            if (m.getTarget() == handler && m.what == 1) {
                sent = (InfoChangeData) m.obj;
            }
        }
        assertNotNull(sent);
        assertEquals(2, sent.type);
        assertEquals("Image_Collect_Switch", sent.key);
        assertEquals("0", sent.value);
    }
}
