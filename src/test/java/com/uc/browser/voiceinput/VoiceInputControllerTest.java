package com.uc.browser.voiceinput;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.Toggleable;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/**
 * Voice input (module 22, 1266): with a recognition service on the device the voice window opens
 * and listens; the recognizer's results go to the caller's callback and the window closes.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputControllerTest
{
    /** Starts the program on a device with a recognition service; module 22 is routed after the deferred init. */
    static void startWithRecognizer()
    {
        ComponentName service = ComponentName
                .unflattenFromString("com.google.android.voicesearch/.GoogleRecognitionService");
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        Boot.start(null);
        Boot.idle(11000);
    }

    @Test
    public void recognizedTextReachesTheCallback()
    {
        startWithRecognizer();
        final Object[] heard = new Object[1];
        Toggleable callback = new Toggleable() {
            @Override
            public boolean isEnabled()
            {
                return true;
            }

            @Override
            public void onEvent(int type, Object args)
            {
                heard[0] = args;
            }
        };
        MessageDispatcher.sendMessage(1266, 0, 1, callback);
        Boot.idle(500);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof VoiceInputWindow);

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<String>(Arrays.asList("loopback", "look back")));
        Shadows.shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer())
                .triggerOnResults(results);
        Boot.idle(500);
        assertArrayEquals(new String[] {"loopback", "look back"}, (String[]) heard[0]);
        assertEquals(false, BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof VoiceInputWindow);
    }

    @Test
    public void aFailedSessionTellsTheCallbackOnce()
    {
        startWithRecognizer();
        final int[] told = new int[1];
        MessageDispatcher.sendMessage(1266, 1268, 1, new Toggleable() {
            @Override
            public boolean isEnabled()
            {
                return true;
            }

            @Override
            public void onEvent(int type, Object args)
            {
                told[0]++;
            }
        });
        Boot.idle(500);
        View top = BaseMessageHandler.mWindowMgr.getCurrentWindow();
        Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
                .triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        Boot.idle(500);
        // Back while the failure shows
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Boot.idle(500);
        assertEquals(1, told[0]);
    }
}
