package com.MelvaLor.jnibridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.MelvaLor.main.Boot;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The getters native calls on the shell proxy after the boot. */
@RunWith(RobolectricTestRunner.class)
public class JNIProxyTest
{
    @Test
    public void proxyAnswersClipboardLocaleDeviceAndCookies()
    {
        Boot.start(null);
        JNIProxy proxy = JNIProxy.getInstance();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        proxy.setSysCBStr("copied by native");
        assertEquals("copied by native", clip.getPrimaryClip().getItemAt(0).getText().toString());
        clip.setPrimaryClip(ClipData.newPlainText("", "copied by user"));
        assertEquals("copied by user", proxy.getSysCBStr());

        assertEquals(Locale.getDefault().getLanguage(), proxy.getSystemLanguage());
        assertEquals(Locale.getDefault().getCountry(), proxy.getSystemCountry());
        assertTrue(proxy.getXUCBrowserUserAgent().startsWith("dv(" + Build.MODEL + ");ov(Android "));

        JNIProxy.setCookie("http://127.0.0.1/", "k=v");
        assertEquals("k=v", JNIProxy.getCookie("http://127.0.0.1/"));
        assertEquals("", JNIProxy.getCookie(""));
    }
}
