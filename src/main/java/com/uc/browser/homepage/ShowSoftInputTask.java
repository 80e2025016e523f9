/*
 * A delayed task that EditBookmarkWindow posts to bring up the soft keyboard and focus the title
 * field, selecting any existing title so that typing replaces it.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowSoftInputTask implements Runnable
{
    final EditBookmarkWindow window;

    ShowSoftInputTask(final EditBookmarkWindow editWindow)
    {
        window = editWindow;
    }

    public final void run()
    {
        if (window.titleEdit != null)
        {
            // Runs only when the orientation value is 1, which is
            // Configuration.ORIENTATION_PORTRAIT; in any other orientation the task does nothing.
            if (window.getContext().getResources().getConfiguration().orientation == 1)
            {
                final InputMethodManager mgr = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggle the soft input
                mgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                window.titleEdit.requestFocus();

                if (window.titleEdit.getText() != null && window.titleEdit.getText().length() > 0)
                    window.titleEdit.selectAll();
            }
        }
    }
}
