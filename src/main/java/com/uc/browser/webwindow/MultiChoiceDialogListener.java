/*
 * Handles the buttons of the multi-choice checkbox dialog: yes collects each item's checked state
 * into a SparseBooleanArray and hands it with the item count to the web container, no cancels the
 * selection, and both dismiss the dialog.
 */
package com.uc.browser.webwindow;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class MultiChoiceDialogListener implements ClickInterceptor {
    final WebWindowDialogs outer;
    final WebWindow window;
    
    MultiChoiceDialogListener(WebWindowDialogs dialogs, WebWindow webWindow) {
        this.outer = dialogs;
        this.window = webWindow;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int which) {
        if (which == CustomDialog.yesButtonId) {
            Bundle bundle = (Bundle) dialog.getPayload();
            int rootId = bundle.getInt("rootId");
            int length = bundle.getInt("length");
            SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
            for (int i = 0; i < length; i++) {
                // Item i is looked up at view id rootId + i + 1, both values read from the payload
                // bundle; with rootId 50 and length 2 it reads ids 51 and 52.
                sparseBooleanArray.put(i, ((CheckBox) dialog.findViewById(rootId + i + 1)).isChecked());
            }
            if (window.getWebContainer() != null) {
                window.getWebContainer().selectOptions(length, sparseBooleanArray);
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
