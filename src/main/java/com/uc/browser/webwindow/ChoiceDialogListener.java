/*
 * Handles the button clicks of the single-choice radio dialog built by
 * WebWindowDialogs.showSingleChoiceDialog: yes passes the checked item's index to the window's web
 * container, no cancels the selection, and both dismiss the dialog.
 */
package com.uc.browser.webwindow;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ChoiceDialogListener implements ClickInterceptor {
    final WebWindowDialogs outer;
    final WebWindow window;
    
    ChoiceDialogListener(WebWindowDialogs dialogs, WebWindow webWindow) {
        this.outer = dialogs;
        this.window = webWindow;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int which) {
        if (which == CustomDialog.yesButtonId) {
            Bundle bundle = (Bundle) dialog.getPayload();
            int rootId = bundle.getInt("rootId");
            // Radio ids are rootId + index + 1, so subtracting undoes that: rootId 50 with button
            // 52 checked gives index 1.
            int selectedIndex = ((RadioGroup) dialog.findViewById(rootId)).getCheckedRadioButtonId() - rootId - 1;
            if (window.getWebContainer() != null) {
                window.getWebContainer().selectOption(selectedIndex);
            }
            dialog.dismiss();
        } else if (which == CustomDialog.noButtonId) {
            if (window.getWebContainer() != null) {
                window.getWebContainer().cancelSelection();
            }
            dialog.dismiss();
        }
        return false;
    }
}
