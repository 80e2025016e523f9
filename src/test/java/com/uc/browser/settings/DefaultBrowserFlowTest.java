package com.uc.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.main.Boot;
import com.MelvaLor.main.UCMobile;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.DialogButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The default-browser singleton (DefaultBrowserManager): 1311 starts the flow; with no default
 * browser it asks through the set-default window; its button (1312) sends the system chooser a
 * probe carrying this app's package. When the probe comes back (1314) while this app is still not
 * the default, the window asks again; once this app holds the http preference the flow ends and
 * a later probe reopens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultBrowserFlowTest
{
    private static View top()
    {
        return BaseMessageHandler.mWindowMgr.getCurrentWindow();
    }

    private static DialogButton button(View view)
    {
        if (view instanceof DialogButton)
        {
            return (DialogButton) view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                DialogButton found = button(((ViewGroup) view).getChildAt(i));
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses "set now" and returns the chooser probe the flow starts. */
    private static Intent pressSetNow(Application app)
    {
        assertTrue(String.valueOf(top()), top() instanceof DefaultBrowserWindow);
        Shadows.shadowOf(app).clearNextStartedActivities();
        button(top()).performClick();
        Boot.idle(1000);
        Intent probe = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(probe);
        assertEquals("com.android.internal.app.ResolverActivity", probe.getComponent().getClassName());
        assertEquals(app.getPackageName(), probe.getStringExtra("intent_sender_package_name"));
        return probe;
    }

    @Test
    public void setDefaultFlowAsksAgainUntilThisAppIsDefault()
    {
        Application app = RuntimeEnvironment.getApplication();
        Boot.start(null);
        Boot.idle(11000);
        MessageDispatcher.sendMessage(1311);
        Boot.idle(1000);

        Intent probe = pressSetNow(app);
        assertFalse(top() instanceof DefaultBrowserWindow);
        assertEquals(Boolean.TRUE, BaseMessageHandler.mDispatcher.sendSync(1314, probe));
        Boot.idle(1000);
        // still no default browser: asked again
        probe = pressSetNow(app);

        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_BROWSABLE);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        ComponentName self = new ComponentName(app, UCMobile.class);
        app.getPackageManager().addPreferredActivity(http, 0, new ComponentName[] {self}, self);
        assertEquals(Boolean.TRUE, BaseMessageHandler.mDispatcher.sendSync(1314, probe));
        Boot.idle(1000);
        assertFalse(String.valueOf(top()), top() instanceof DefaultBrowserWindow);
        // the flow has ended: a later probe moves nothing
        BaseMessageHandler.mDispatcher.sendSync(1314, probe);
        Boot.idle(1000);
        assertFalse(String.valueOf(top()), top() instanceof DefaultBrowserWindow);
    }
}
