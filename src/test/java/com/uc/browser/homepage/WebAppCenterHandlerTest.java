package com.uc.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.IdGenerator;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageHandler;
import com.uc.uidl.bridge.Pack;
import com.uc.uidl.gen.appcenterwebapp.AppCenterWebItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A web app's launch (module 66) goes to the engine as uidl call 0x70001, whose answer 0x70002
 * comes back through 1471 as the web app item message for the current page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppCenterHandlerTest
{
    @Test
    public void launchGetsItsItemCallback()
    {
        Boot.start(null);
        Boot.idle(4000);
        Boot.load("http://127.0.0.1/app.html");
        Boot.waitFor(() -> "http://127.0.0.1/app.html".equals(WebWindowController.getCurrentWindow().getCurrentUrl()));
        final Object[] callback = new Object[1];
        MessageDispatcher.addHandler(new MessageHandler() {
            @Override
            public ArrayList messages()
            {
                return new ArrayList(Arrays.asList(IdGenerator.idFourth));
            }

            @Override
            public void handleMessage(Message msg)
            {
                callback[0] = msg.obj;
            }

            @Override
            public Object handleMessageSync(Message msg)
            {
                return null;
            }
        });
        MessageDispatcher.sendMessage(IdGenerator.idFifth, 0, 0, "3");
        Boot.idle(500);
        assertTrue(callback[0] instanceof Pack);
        AppCenterWebItem item = (AppCenterWebItem) ((Pack) callback[0]).readPackable(null);
        assertEquals(3, item.type);
        assertEquals("http://127.0.0.1/app.html", item.url);
    }
}
