package com.MelvaLor.desktopwidget;

/**
 * What FloatDialog asks of FloatViewController: toggle the float view, and keep the host
 * orientation while the dialog is shown.
 */
interface FloatViewCallback {
    void toggleFloatView();

    void onHostStart();

    void onHostStop();
}
