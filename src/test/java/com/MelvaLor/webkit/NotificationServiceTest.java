package com.MelvaLor.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.NotificationManager;
import android.content.Context;

import com.MelvaLor.main.Boot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

/** A page's web notification as the engine shows it: a system notification, cancelled by its id. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest
{
    @Test
    public void engineShowsAndCancelsSystemNotification()
    {
        Boot.start(null);
        ShadowNotificationManager manager = Shadows.shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationService service = new NotificationService(0x1234L);

        service.show(7, "http://127.0.0.1/icon.png", "New mail", "You have 1 message");
        service.show(9, null, "Second", "body");
        assertEquals(2, manager.size());
        assertEquals("New mail", manager.getNotification(256).extras.getString("android.title"));

        service.cancel(7);
        assertNull(manager.getNotification(256));
        assertEquals(1, manager.size());
    }
}
