package com.uc.browser.notify;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.main.Boot;
import com.uc.framework.resources.ResourceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Toasts (module 17): a model's notify of group 30 reaches ToastNotifier, which shows the
 * event's fixed string.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastNotifierTest
{
    @Test
    public void modelNotifyShowsTheEventsToast()
    {
        Boot.start(null);
        Boot.idle(4000);
        ModelAgent.onNotify(30, 3, null);
        Boot.idle(200);
        Toast toast = ShadowToast.getLatestToast();
        TextView text = (TextView) ((ViewGroup) toast.getView()).getChildAt(0);
        assertEquals(ResourceProvider.getString(438), text.getText().toString());
    }
}
