package com.uc.browser.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "tp" extra of an INVOKE intent picks the kind of request the browser receives. */
@RunWith(RobolectricTestRunner.class)
public class InvokeIntentParseTest
{
    private static IntentRequest parse(Intent intent) throws Exception
    {
        Method m = IntentHandler.class.getDeclaredMethod("parseInvokeIntent", Intent.class);
        m.setAccessible(true);
        return (IntentRequest) m.invoke(null, intent);
    }

    private static Intent invoke(String tp)
    {
        Intent intent = new Intent("com.MelvaLor.intent.action.INVOKE");
        if (tp != null)
            intent.putExtra("tp", tp);
        return intent;
    }

    @Test
    public void openUrlTypeDecodesEscapedUrl() throws Exception
    {
        Intent intent = invoke("UCM_OPENURL");
        intent.putExtra("openurl", "http%3A%2F%2Fa.com%2Fx");
        IntentRequest request = parse(intent);
        assertEquals(0, request.getType());
        assertEquals("http://a.com/x", request.getContent());
    }

    @Test
    public void bookshelfTypeCarriesItsParameters() throws Exception
    {
        Intent intent = invoke("UCM_OPENBOOKSHELF");
        intent.putExtra("bookid", "b1");
        intent.putExtra("open", 2);
        IntentRequest request = parse(intent);
        assertEquals(4, request.getType());
        assertEquals("b1", request.getParams().get("bookid"));
        assertEquals("2", request.getParams().get("openType"));
    }

    @Test
    public void searchBarTypeDefaultsWindowTypeToEmpty() throws Exception
    {
        IntentRequest request = parse(invoke("UCM_OPEN_SEARCH_AND_URL_BAR"));
        assertEquals(5, request.getType());
        assertEquals("", request.getParams().get("windowType"));
    }

    @Test
    public void unknownOrMissingTypeOrOtherActionGivesNoRequest() throws Exception
    {
        assertNull(parse(invoke("UCM_NOPE")));
        assertNull(parse(invoke(null)));
        Intent other = new Intent("android.intent.action.VIEW");
        other.putExtra("tp", "UCM_OPENDOWNLOAD");
        assertNull(parse(other));
    }
}
