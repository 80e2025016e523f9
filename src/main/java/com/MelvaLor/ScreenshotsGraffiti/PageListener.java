package com.MelvaLor.ScreenshotsGraffiti;

/**
 * Told when a page is finished: the capture page hands its bitmap on, any other page closes.
 */
interface PageListener {
    void onCaptureDone(BasePanel page);
}
