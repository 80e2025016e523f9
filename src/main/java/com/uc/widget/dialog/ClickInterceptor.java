package com.uc.widget.dialog;

/**
 * Sees a button click of a CustomDialog before the dialog handles it. Returning true consumes
 * the click, so the dialog skips its default dismiss.
 */
public interface ClickInterceptor {
    boolean handleClick(CustomDialog dialog, int buttonId);
}
