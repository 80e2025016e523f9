/*
 * Turns a click in the orientation dialog into a selection value of -1, 0 or 1 for the first,
 * second or third option. After dismissing the dialog it reports that value twice, first through
 * onOptionChosen and then through onSelectionChanged.
 */
package com.uc.browser.dialog;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class OrientationClickListener implements ClickInterceptor {
    final OrientationDialog dialog;
    final OrientationListener listener;

    OrientationClickListener(OrientationDialog orientationDialog, OrientationListener orientationListener) {
        this.dialog = orientationDialog;
        this.listener = orientationListener;
    }

    /**
     * Always dismisses and consumes the click. noButtonId reports nothing. Any unrecognised id
     * keeps selection at -1, so it is reported like the first option.
     */
    @Override
    public final boolean handleClick(CustomDialog customDialog, int clickedId) {
        int selection = -1;
        // These values mirror OrientationDialog.setListener, which checks the matching button for
        // a getSelection of -1, 0 or 1.
        if (clickedId == this.dialog.firstOptionId) {
            selection = -1;
        } else if (clickedId == this.dialog.secondOptionId) {
            selection = 0;
        } else if (clickedId == this.dialog.thirdOptionId) {
            selection = 1;
        } else if (clickedId == CustomDialog.noButtonId) {
            customDialog.dismiss();
            return true;
        }
        // The dialog is dismissed before the listener is called.
        customDialog.dismiss();
        this.listener.onOptionChosen(selection);
        this.listener.onSelectionChanged(selection);
        return true;
    }
}
