/*
 * Handles the first tap on an EditText that is not yet focusable in touch mode: it makes the view
 * focusable, selects either all the text or the part before the last dot, and asks the input
 * method to show the keyboard. Later taps find the view already focusable and do nothing.
 */
package com.uc.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SelectAllOnClickListener implements View.OnClickListener
{
    final boolean selectAll;
    final Context context;

    SelectAllOnClickListener(boolean selectAll, Context context)
    {
        this.selectAll = selectAll;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        if (!view.isFocusableInTouchMode())
        {
            view.setFocusableInTouchMode(true);
            EditText edittext = (EditText) view;
            if (this.selectAll)
            {
                edittext.selectAll();
            }
            else
            {
                // select the name part before the last '.'
                String content = edittext.getText().toString();
                // For "photo.jpg" this gives 5, which selects "photo"; a name without a dot, or
                // with only a leading dot, gets no selection.
                int index = content.lastIndexOf(46);
                if (index > 0)
                {
                    edittext.setSelection(0, index);
                }
            }

            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (null != inputMethodManager)
            {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
