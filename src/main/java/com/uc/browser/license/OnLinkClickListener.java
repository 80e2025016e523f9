package com.uc.browser.license;

/**
 * Told the href of a link the user picked in a LicenseLinkMovementMethod text.
 */
public interface OnLinkClickListener {

    void onLinkClick(String url);
}
