package com.uc.browser.intent;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A SEND intent from another app becomes a share request (type 2) for the share panel. */
@RunWith(RobolectricTestRunner.class)
public class ShareIntentParseTest
{
    @Test
    public void linkSharedWithoutTextKeepsItsLink()
    {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra("title", "Page").putExtra("url", "http://example.org/a.html");
        IntentRequest request = IntentRequest.fromShare(intent);
        assertEquals(2, request.getType());
        assertEquals("http://example.org/a.html", request.getValues().get(request.getKeys().indexOf("url")));
        assertEquals("", request.getValues().get(request.getKeys().indexOf("content")));
    }
}
