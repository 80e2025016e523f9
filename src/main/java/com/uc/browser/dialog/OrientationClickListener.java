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
     * keeps i2 at -1, so it is reported like the first option.
     */
    @Override
    public final boolean handleClick(CustomDialog customDialog, int i) {
        int i2 = -1;
        if (i == this.dialog.firstOptionId) {
            i2 = -1;
        } else if (i == this.dialog.secondOptionId) {
            i2 = 0;
        } else if (i == this.dialog.thirdOptionId) {
            i2 = 1;
        } else if (i == CustomDialog.noButtonId) {
            customDialog.dismiss();
            return true;
        }
        customDialog.dismiss();
        // onOptionChosen runs before onSelectionChanged, with the same code.
        this.listener.onOptionChosen(i2);
        this.listener.onSelectionChanged(i2);
        return true;
    }
}
