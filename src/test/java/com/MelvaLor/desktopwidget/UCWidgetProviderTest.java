package com.MelvaLor.desktopwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** The home-screen widget's taps, as the broadcasts its bars send. */
@RunWith(RobolectricTestRunner.class)
public class UCWidgetProviderTest
{
    private static Intent tap(Application app, String type, String pkg)
    {
        Intent intent = new Intent("com.MelvaLor.appwidget").setClass(app, UCWidgetProvider.class);
        intent.setPackage(pkg);
        intent.putExtra("type", type);
        intent.putExtra("msg", "");
        return intent;
    }

    @Test
    public void searchBarTapOpensSearchWindowOnlyForOwnPackage()
    {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);

        app.sendBroadcast(tap(app, "open_search_window", "other.app"));
        ShadowLooper.idleMainLooper();
        assertNull(shadow.getNextStartedActivity());

        app.sendBroadcast(tap(app, "open_search_window", app.getPackageName()));
        ShadowLooper.idleMainLooper();
        Intent started = shadow.getNextStartedActivity();
        assertEquals("com.MelvaLor.intent.action.INVOKE", started.getAction());
        assertEquals("UCM_OPEN_SEARCH_AND_URL_BAR", started.getStringExtra("tp"));
        assertEquals("search", started.getStringExtra("windowType"));
    }
}
