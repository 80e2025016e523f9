package com.uc.widget.dialog;

/**
 * Receives the text confirmed in a LongTextDialog.
 */
public interface TextInputCallback {
    void onTextConfirmed(String text);
}
