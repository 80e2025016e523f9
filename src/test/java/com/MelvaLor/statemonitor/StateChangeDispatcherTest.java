package com.MelvaLor.statemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.MelvaLor.main.Boot;
import com.uc.browser.InnerUCMobile;

import android.app.Instrumentation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app state listeners hear the booted activity going to the background and coming back. */
@RunWith(RobolectricTestRunner.class)
public class StateChangeDispatcherTest
{
    @Test
    public void pauseAndResumeOfActivityReachListenersAsForeBackground()
    {
        InnerUCMobile main = Boot.start(null);
        Boot.idle(4000);
        final List<Object> foreground = new ArrayList<Object>();
        StateChangeDispatcher.getInstance().addListener(new StateListener()
        {
            @Override
            public void onStateChanged(int what, Object param)
            {
                if (what == StateChangeDispatcher.State.STATE_FORE_BACK_GROUND)
                {
                    foreground.add(param);
                }
            }
        });
        Boot.idle(100);
        Instrumentation instrumentation = new Instrumentation();

        instrumentation.callActivityOnPause(main);
        Boot.idle(200);
        assertFalse(StateChangeDispatcher.getInstance().isForeground());

        instrumentation.callActivityOnResume(main);
        Boot.idle(200);
        assertTrue(StateChangeDispatcher.getInstance().isForeground());
        // The replay on adding, then the pause, then the resume.
        assertEquals("[true, false, true]", foreground.toString());
    }
}
