package com.uc.widget.banner;

/**
 * Receives the clicks on a download mode banner: its action button and its text.
 */
public interface DownloadModeBannerListener {
    void onActionButtonClick();

    void onTextClick();
}
