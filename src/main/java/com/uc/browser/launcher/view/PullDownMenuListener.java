package com.uc.browser.launcher.view;

/**
 * Listener for the PullDownMenuItem clicks.
 *
 */
public interface PullDownMenuListener {
    /**
     * Handles the click events of the given menuItem.
     * @param menuItem The clicked PullDownMenuItem.
     */
    void onItemSelected(final PullDownMenuItem menuItem);
}
