package com.uc.widget.dialog;

/**
 * A part of a CustomDialog that reapplies the current theme each time the dialog is shown.
 */
public interface Refreshable {
    void apply();
}
