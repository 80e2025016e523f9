package com.uc.widget.titlebar;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Address suggestions (model 6): typed addresses come back as suggestions for the typed prefix,
 * newest first; the row menu's delete and the clear-all row remove them, each after asking.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSuggestionsTest
{
    @Test
    public void typedAddressesAreSuggestedAndDeleted()
    {
        Boot.start(null);
        Boot.idle(4000);
        enter("example.org/one");
        enter("example.org/two");
        MessageDispatcher.sendMessage(1030, 0, 0, "");
        Boot.idle(500);
        AddressInputView input = (AddressInputView) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        assertEquals(2, input.getSuggestions().size());
        assertEquals("example.org/two", ((SmartURLListInfo) input.getSuggestions().get(0)).mVisitURL);
        input.inputMethodView.getEditText().setText("example.org/o");
        Boot.idle(1000);
        assertEquals(1, input.getSuggestions().size());
        input.inputMethodView.getEditText().setText("");
        Boot.idle(1000);

        // the row's long press opens its menu, whose delete asks first
        ListView list = find(input, ListView.class);
        input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        longClickable(list.getAdapter().getView(0, null, list)).performLongClick();
        Boot.idle(200);
        ListView menu = find(BaseWindow.getContextMenu().getWindow().getDecorView(), ListView.class);
        menu.performItemClick(null, 0, 0);
        Boot.idle(200);
        ShadowDialog.getLatestDialog().findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(500);
        assertEquals(1, input.getSuggestions().size());
        assertEquals("example.org/one", ((SmartURLListInfo) input.getSuggestions().get(0)).mVisitURL);

        // the last row clears them all, after asking
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Boot.idle(200);
        ShadowDialog.getLatestDialog().findViewById(CustomDialog.yesButtonId).performClick();
        Boot.idle(500);
        assertEquals(0, input.getSuggestions().size());
    }

    private static void enter(String url)
    {
        MessageDispatcher.sendMessage(1030, 0, 0, "");
        Boot.idle(500);
        AddressInputView input = (AddressInputView) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        input.inputMethodView.getEditText().setText(url);
        Boot.idle(200);
        input.inputMethodView.getEditText().onEditorAction(EditorInfo.IME_ACTION_GO);
        Boot.idle(500);
    }

    private static View longClickable(View v)
    {
        if (v.isLongClickable())
        {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            View found = longClickable(((ViewGroup) v).getChildAt(i));
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T find(View v, Class<T> type)
    {
        if (type.isInstance(v))
        {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
