package com.uc.browser.voiceinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.MelvaLor.main.Boot;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/**
 * Voice commands (1266 with 1267): the voice model (28) answers each recognized text with the id
 * of the command whose words it holds, and the command runs; text that is none is handed back to
 * the model, which ends the session, and the voice window closes.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandTest
{
    @Test
    public void spokenCommandRunsAndOtherSpeechEndsTheSession()
    {
        String a = "http://127.0.0.1:9/a.html";
        String b = "http://127.0.0.1:9/b.html";
        VoiceInputControllerTest.startWithRecognizer();
        WebWindow window = WebWindowController.getCurrentWindow();
        Boot.load(a);
        Boot.waitFor(() -> a.equals(window.getCurrentUrl()));
        Boot.load(b);
        Boot.waitFor(window::canGoBackNow);
        MessageDispatcher.sendMessage(1266, 1267, 0, null);
        Boot.idle(500);
        assertTrue(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof VoiceInputWindow);

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<String>(Arrays.asList("loopback", "look back")));
        Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        Boot.idle(500);
        assertFalse(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof VoiceInputWindow);
        assertEquals(b, window.getCurrentUrl());

        MessageDispatcher.sendMessage(1266, 1267, 0, null);
        Boot.idle(500);
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<String>(Arrays.asList("Go back!", "go bag")));
        Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        Boot.waitFor(() -> a.equals(window.getCurrentUrl()));
        assertEquals(a, window.getCurrentUrl());
        assertFalse(BaseMessageHandler.mWindowMgr.getCurrentWindow() instanceof VoiceInputWindow);
    }
}
