package com.uc.widget.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.MelvaLor.main.Boot;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.MessageDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Typing in the address bar shows the typed address's row and the search row, each row's texts
 * in a colour of the theme other than the row's own (theme_colors address_input_view_*).
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSuggestionColoursTest
{
    @Test
    public void suggestionTextStandsOutFromItsRow()
    {
        Boot.start(null);
        Boot.idle(4000);
        MessageDispatcher.sendMessage(1030, 0, 0, "");
        Boot.idle(500);
        AddressInputView input = (AddressInputView) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        input.inputMethodView.getEditText().setText("example.org/one");
        Boot.idle(200);
        input.inputMethodView.getEditText().onEditorAction(EditorInfo.IME_ACTION_GO);
        Boot.idle(500);
        MessageDispatcher.sendMessage(1030, 0, 0, "");
        Boot.idle(500);
        input = (AddressInputView) BaseMessageHandler.mWindowMgr.getCurrentWindow();
        input.inputMethodView.getEditText().setText("example.org/o");
        Boot.idle(1000);

        ListView list = (ListView) Boot.find(input, ListView.class, null);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        for (int i = 0; i < rows.getCount(); i++)
        {
            View row = rows.getView(i, null, list);
            int rowColour = ((ColorDrawable) row.getBackground().getCurrent()).getColor();
            TextView text = (TextView) Boot.find(row, TextView.class, null);
            assertNotEquals("row " + i + " " + text.getText(), rowColour, text.getCurrentTextColor());
        }
    }
}
