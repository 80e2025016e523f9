package com.uc.browser.webwindow;

/**
 * The clicks on WebWindowToolbar's floating buttons, handed to the window that owns the toolbar.
 */
public interface WebWindowCallback {
    void onFullScreenButtonClicked(boolean fullScreen);

    void onStopButtonClicked();

    void onPageButtonClicked(boolean up);

    void onNewTaskButtonClicked();

    void onRefreshTimerButtonClicked();

    void updateRefreshTimerButton();

    void onPageButtonLongClicked(boolean up);

    void onToolbarTouched();

    void zoomIn();

    void zoomOut();

    boolean canZoomIn();

    boolean canZoomOut();
}
