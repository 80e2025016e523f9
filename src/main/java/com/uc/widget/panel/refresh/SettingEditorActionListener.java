/*
 * Hides the soft keyboard when the interval field reports a done or unspecified action, and
 * returns true so the field treats the action as handled. Any other action returns false and is
 * left to the default handling.
 */
package com.uc.widget.panel.refresh;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.uc.framework.WindowHelper;
import com.uc.widget.EditText;

final class SettingEditorActionListener implements
        TextView.OnEditorActionListener {
    final EditText editText;
    final RefreshTimerSettingDialog dialog;

    SettingEditorActionListener(RefreshTimerSettingDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            WindowHelper.hideSoftInput(this.editText.getContext(), this.editText);
            result = true;
        }
        return result;
    }
}
