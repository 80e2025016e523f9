package com.uc.widget.dialog;

import com.uc.widget.DialogButton;

/**
 * Rethemes a dialog button, and gives it its fixed padding when one was set.
 */
public final class ButtonItem implements Refreshable {
    final CustomDialog dialog;
    private DialogButton button;
    private int[] padding;

    public ButtonItem(CustomDialog dialog, DialogButton button) {
        this.dialog = dialog;
        this.button = button;
    }

    public ButtonItem(CustomDialog dialog, DialogButton button, int[] padding) {
        this.dialog = dialog;
        this.button = button;
        this.padding = padding;
    }

    @Override
    public final void apply() {
        button.applyTheme();
        if (padding != null && padding.length >= 4) {
            button.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }
}
