package com.uc.browser.netprompt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.MelvaLor.systeminfo.mobileinfo.Mobileinfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** UrlHandler's scheme rules: which intent an sms:, mailto:, market-like or rtsp: address becomes. */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeRulesTest {
    private Application app;
    private Activity page;
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Mobileinfo.setContext(app);
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent route(String url) {
        assertTrue(new UrlHandler(null).handleUrl(null, url, page, 0));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test public void smsNumbersBecomeSemicolonListAndBodyIsTaken() {
        Intent it = route("sms:123,456?body=hi%20there");
        assertEquals(Intent.ACTION_SENDTO, it.getAction());
        assertEquals("smsto:123;456", it.getData().toString());
        assertEquals("hi there", it.getStringExtra("sms_body"));
    }

    @Test public void extSmsPutsMessageFirstAndNumberSecond() {
        Intent it = route("ext:sms/hello|555");
        assertEquals("smsto:555", it.getData().toString());
        assertEquals("hello", it.getStringExtra("sms_body"));
    }

    @Test public void smsWithoutNumberOpensTheMessageComposer() {
        Intent it = route("smsto:");
        assertEquals(Intent.ACTION_VIEW, it.getAction());
        assertEquals("vnd.android-dir/mms-sms", it.getType());
    }

    @Test public void mailtoSplitsRecipientsCcSubjectAndBody() {
        Intent it = route("mailto:a@x.cn,b@x.cn?c@x.cn?subject=S&body=B");
        assertEquals("mailto:a@x.cn;b@x.cn", it.getData().toString());
        assertArrayEquals(new String[] { "c@x.cn" }, it.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("S", it.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("B", it.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test public void mailtoCcAndBccKeysAreNotPartOfTheAddresses() {
        Intent it = route("mailto:a@x.cn?cc=c@x.cn?bcc=d@x.cn");
        assertArrayEquals(new String[] { "c@x.cn" }, it.getStringArrayExtra(Intent.EXTRA_CC));
        assertArrayEquals(new String[] { "d@x.cn" }, it.getStringArrayExtra(Intent.EXTRA_BCC));
    }

    @Test public void samsungAppsAddressOpensTheStoreDirectly() {
        Intent it = route("SamsungApps://productdetail/x");
        assertEquals("samsungapps://productdetail/x", it.getData().toString());
        assertNull(it.getComponent());
    }

    @Test public void playStoreWebAddressIsLeftToThePage() {
        assertFalse(new UrlHandler(null).handleUrl(null, "https://play.google.com/store/apps/details?id=a.b", page, 0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test public void rtspStreamGoesToAPlayer() {
        Intent it = route("rtsp://127.0.0.1/live.sdp");
        assertEquals("rtsp://127.0.0.1/live.sdp", it.getData().toString());
    }
}
