package com.uc.browser.certificate;

/**
 * SiteInfoView calls onConfirm for button id 1 and getDetailText for id 2.
 */
public interface SiteInfoCallback extends TextCopyListener {

    /**
     * Returns the detailed certificate information.
     *
     * @return The detail text.
     */
    String getDetailText();

    /**
     * Called when the user asks for the certificate details.
     */
    void onConfirm();
}
